/*
 * Lets the user pick a bounded number of images from the device's MediaStore and returns their
 * content URIs to the caller. The selectedPhotos list drives the screen: after each add or remove
 * it is copied into SelectedPhotoAdapter, then updateSelectionState syncs the grid's flags and
 * disabled mode, and updateNextStepState enables or disables the confirm button. The image query
 * runs on the IO dispatcher while a loading overlay hides the grid. Confirming sets RESULT_OK with
 * the selected URIs, in selection order, plus the page source that was passed in.
 */
package com.calnevia.wallpaper.photo.multi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photo.AlbumConfirmClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.formatUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumMultipleImageActivity : BaseActivity() {

    lateinit var backButton: ImageView
    lateinit var photoGridView: RecyclerView
    lateinit var selectedPhotoView: RecyclerView
    lateinit var nextStepText: TextView
    lateinit var loadingLayout: FrameLayout
    lateinit var photoAdapter: PhotoAdapter
    lateinit var selectedPhotoAdapter: SelectedPhotoAdapter

    var pageSource: String? = null
    /**
     * Holds picks in the order they were made, which is also the order of the strip and of the
     * returned URIs.
     */
    val selectedPhotos = ArrayList<PhotoInfo>()
    /**
     * Bound to the main thread and cancelled in onDestroy, so a query still running when the
     * activity is destroyed never reaches the adapter update.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Defaults apply when the intent carries no limits; onCreate clamps both to at least 1 and
     * raises max to min when needed.
     */
    var minPhotoCount: Int = 2
    var maxPhotoCount: Int = 2

    /**
     * Ignores indices outside the list, so a position that no longer matches the contents does
     * nothing. The strip is rebuilt in full, which rebinds every delete button with its current
     * position.
     */
    fun removeSelectedPhoto(index: Int) {
        if (index !in selectedPhotos.indices) return
        selectedPhotos.removeAt(index)
        selectedPhotoAdapter.photos.apply {
            clear()
            addAll(selectedPhotos)
        }
        selectedPhotoAdapter.notifyDataSetChanged()
        updateSelectionState()
        updateNextStepState()
    }

    fun updateSelectionState() {
        // Once the maximum is reached, unselected photos are shown as disabled
        val shouldEnableSelectionMode = selectedPhotos.count() >= maxPhotoCount
        // Snapshot of the previous selection, so only grid items whose state flipped are redrawn;
        // deselecting one of three picks notifies just that cell.
        val previousSelected = ArrayList(photoAdapter.selectedPhotos)
        photoAdapter.selectedPhotos.clear()
        photoAdapter.selectedPhotos.addAll(selectedPhotos)
        photoAdapter.photos.forEachIndexed { index, photoInfo ->
            val wasSelected = previousSelected.contains(photoInfo)
            val isSelected = photoAdapter.selectedPhotos.contains(photoInfo)
            if (wasSelected != isSelected) {
                // The flag lives on the shared PhotoInfo and is what PhotoAdapter reads to show
                // the check mark.
                photoInfo.isSelected = isSelected
                photoAdapter.notifyItemChanged(index)
            }
        }
        // When the mode flips, every unselected cell must rebind because its dimming and click
        // guard are fixed at bind time. With max 2, picking the second photo greys out all others,
        // and removing one re-enables them.
        if (photoAdapter.selectionMode != shouldEnableSelectionMode) {
            photoAdapter.apply {
                selectionMode = shouldEnableSelectionMode
                photos.forEachIndexed { index, photoInfo ->
                    if (!photoInfo.isSelected) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    fun updateNextStepState() {
        // With min 2 and max 4, three picks enable the button at full opacity, while one pick
        // leaves it disabled at half opacity.
        val isValidCount = selectedPhotos.count().let { it in minPhotoCount..maxPhotoCount }
        nextStepText.isEnabled = isValidCount
        nextStepText.alpha = if (isValidCount) {
            1.0f
        } else {
            0.5f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_multiple_image)
        pageSource = intent.getStringExtra("multi_photo_page_source")
        minPhotoCount = intent.getIntExtra("extra_min_photo_count", 2)
        maxPhotoCount = intent.getIntExtra("extra_max_photo_count", 2)
        // Clamping keeps the range non-empty: min 0 and max 3 become 1..3, and min 4 and max 2
        // become 4..4.
        if (minPhotoCount <= 0) {
            minPhotoCount = 1
        }
        if (maxPhotoCount <= 0) {
            maxPhotoCount = 1
        }
        if (minPhotoCount > maxPhotoCount) {
            maxPhotoCount = minPhotoCount
        }
        backButton = findViewById<ImageView>(R.id.backIV)
        photoGridView = findViewById<RecyclerView>(R.id.photoGridRV)
        selectedPhotoView = findViewById<RecyclerView>(R.id.selectedPhotoRV)
        nextStepText = findViewById<TextView>(R.id.nextStepTV)
        loadingLayout = findViewById<FrameLayout>(R.id.loadingPBFL)
        with(photoGridView) {
            layoutManager = GridLayoutManager(this@AlbumMultipleImageActivity, 3)
            // Tapping a picked photo removes it. An unpicked photo is added only while below the
            // maximum; otherwise the tap does nothing.
            photoAdapter = PhotoAdapter(this@AlbumMultipleImageActivity) { photo ->
                val index = selectedPhotos.indexOf(photo)
                if (index >= 0) {
                    removeSelectedPhoto(index)
                } else if (selectedPhotos.size < maxPhotoCount) {
                    selectedPhotos.add(photo)
                    selectedPhotoAdapter.photos.clear()
                    selectedPhotoAdapter.photos.addAll(selectedPhotos)
                    selectedPhotoAdapter.notifyDataSetChanged()
                    updateSelectionState()
                    updateNextStepState()
                }
            }
            adapter = photoAdapter
        }
        with(selectedPhotoView) {
            layoutManager = LinearLayoutManager(this@AlbumMultipleImageActivity, LinearLayoutManager.HORIZONTAL, false)
            selectedPhotoAdapter = SelectedPhotoAdapter { index -> removeSelectedPhoto(index) }
            adapter = selectedPhotoAdapter
        }
        loadingLayout.visibility = View.VISIBLE
        photoGridView.visibility = View.GONE
        coroutineScope.launch {
            val photos = withContext(Dispatchers.IO) {
                val photoList = mutableListOf<PhotoInfo>()
                val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED
                )
                val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
                // Newest images come first. A null cursor leaves the list empty, so the grid shows
                // nothing, and use closes the cursor even if a column lookup throws.
                val cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    sortOrder
                )
                cursor?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val path = cursor.getString(dataColumn)
                        // The returned URI is built from the row id, while the path from DATA is
                        // kept separately for the grid thumbnails.
                        val uri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id.toString()
                        )
                        photoList.add(PhotoInfo(path.formatUri(), uri))
                    }
                }
                photoList
            }
            // This runs back on the main dispatcher, so the adapter is changed on the UI thread.
            with(photoAdapter) {
                this.photos.clear()
                this.photos.addAll(photos)
                notifyDataSetChanged()
            }
            loadingLayout.visibility = View.GONE
            photoGridView.visibility = View.VISIBLE
        }
        backButton.setOnClickListener { finish() }
        nextStepText.setOnClickListener {
            AlbumConfirmClickListener(this, 1).onClick(it)
            val result = Intent().apply {
                // mapNotNull drops any photo without a URI, so the result can hold fewer entries
                // than were picked.
                putParcelableArrayListExtra("extra_selected_photo_uris", ArrayList<Uri>(selectedPhotos.mapNotNull { it.uri }))
                putExtra("multi_photo_page_source", pageSource)
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        // With min and max both 3, the fixed text is formatted with 3. With min 1 and max 5, the
        // up-to text gets 5. With min 2 and max 5, the range text gets both bounds.
        val messageRes = if (minPhotoCount == maxPhotoCount) {
            R.string.select_fixed_photos
        } else if (minPhotoCount == 1) {
            R.string.select_up_to_photos
        } else {
            R.string.select_range_photos
        }
        // label is formatted only in the first two cases; the range case passes both bounds
        // instead.
        val label = if (minPhotoCount == maxPhotoCount) {
            minPhotoCount
        } else if (minPhotoCount == 1) {
            maxPhotoCount
        } else {
            minPhotoCount
        }
        if (minPhotoCount == maxPhotoCount || minPhotoCount == 1) {
            getString(messageRes, label)
        } else {
            getString(messageRes, minPhotoCount, maxPhotoCount)
        }.let { ToastUtil.showShort(it) }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }
}
