/*
 * Shows two of the previously picked photos side by side or stacked, each in its own scroll pane,
 * and can render the pair into one bitmap. onCreate reads the selection from MessengerUtil and
 * loads the first two URIs into two ImageViews built in code. It then calls setSplitOrientation,
 * which rebuilds the panes inside splitContainer around those same two views. Every control gets a
 * SplitScreenClickListener holding this activity and an index, and the public members are open to
 * outside callers such as that listener.
 */
package com.calnevia.wallpaper.photo.multi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.extension.viewToBitmap
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.utils.MessengerUtil

import app.photo.SplitScreenClickListener

class SplitScreenActivity : BaseActivity() {
    companion object {
        /**
         * Layout applied on first show; setSplitOrientation can change it afterwards.
         */
        private const val DEFAULT_ORIENTATION = LinearLayout.HORIZONTAL
    }

    private lateinit var backIV: ImageView
    private lateinit var splitContainer: LinearLayout
    private lateinit var firstImageView: ImageView
    private lateinit var secondImageView: ImageView
    private lateinit var horizontalLayoutBtn: ImageView
    private lateinit var verticalLayoutBtn: ImageView
    lateinit var splitScreenWallpaperBtnTV: TextView
    private lateinit var imageContainer: FrameLayout

    /**
     * Stays empty unless the messenger holds a list; it is set even when the list has fewer than
     * two entries, in which case no image is loaded.
     */
    private var selectedPhotos: List<PhotoInfo> = emptyList()

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires; the result callback ignores the outcome.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { }

    /**
     * Gets a bitmap from viewToBitmap, then draws the container's current layout onto it, so the
     * result follows whichever orientation is active; usable only after onCreate, since
     * splitContainer is lateinit.
     */
    fun captureSplitContainer(): Bitmap {
         splitContainer.invalidate()
        val bitmap = splitContainer.viewToBitmap()

        val canvas = Canvas(bitmap)
        splitContainer.draw(canvas)

        return bitmap
    }


    /**
     * Wraps each image view in a fresh scroll view that scrolls along the split axis, and gives
     * both panes weight 1 with zero size on that axis so they share the container equally: a 1080
     * px wide horizontal container gives two 540 px panes. Values other than HORIZONTAL and
     * VERTICAL leave the container empty.
     */
    fun setSplitOrientation(orientation: Int) {
        splitContainer.orientation = orientation

        // 重新配置 ImageView 布局
        (firstImageView.parent as ViewGroup?)?.removeView(firstImageView)
        (secondImageView.parent as ViewGroup?)?.removeView(secondImageView)

        // The image views were detached above because a view that still has a parent cannot be
        // added again; this line then drops the old scroll views themselves.
        splitContainer.removeAllViews()

        when (orientation) {
            LinearLayout.HORIZONTAL -> {
                val firstParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                val firstHorizontalScrollView = HorizontalScrollView(this).apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutParams = firstParams
                    isHorizontalScrollBarEnabled = false
                }
                // Height fills the pane and adjustViewBounds derives the width from the image's
                // aspect ratio, so a wide photo overflows and scrolls sideways; FIT_START keeps it
                // at the start edge.
                firstImageView.apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_START
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                firstHorizontalScrollView.addView(firstImageView)

                val secondParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                val secondHorizontalScrollView = HorizontalScrollView(this).apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutParams = secondParams
                    isHorizontalScrollBarEnabled = false
                }
                secondImageView.apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_START
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                secondHorizontalScrollView.addView(secondImageView)

                splitContainer.addView(firstHorizontalScrollView)
                splitContainer.addView(secondHorizontalScrollView)
            }

            LinearLayout.VERTICAL -> {
                val firstParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                val firstNestedScrollView = NestedScrollView(this).apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutParams = firstParams
                    isVerticalScrollBarEnabled = false
                }
                // Mirrors the horizontal case: width fills the pane and height follows the aspect
                // ratio, so tall photos scroll vertically.
                firstImageView.apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_START
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                firstNestedScrollView.addView(firstImageView)

                val secondParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                val secondNestedScrollView = NestedScrollView(this).apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    layoutParams = secondParams
                    isVerticalScrollBarEnabled = false
                }
                secondImageView.apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_START

                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT

                    )
                }
                secondNestedScrollView.addView(secondImageView)

                splitContainer.addView(firstNestedScrollView)
                splitContainer.addView(secondNestedScrollView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_split_screen)

        backIV = findViewById(R.id.backIV)
        splitContainer = findViewById(R.id.splitContainer)
        // The image views are created here rather than found in the layout; setSplitOrientation
        // later places them inside scroll views it builds.
        firstImageView = ImageView(this).apply { id = View.generateViewId() }
        secondImageView = ImageView(this).apply { id = View.generateViewId() }
        horizontalLayoutBtn = findViewById(R.id.horizontalLayoutBtn)
        verticalLayoutBtn = findViewById(R.id.verticalLayoutBtn)
        splitScreenWallpaperBtnTV = findViewById(R.id.splitScreenWallpaperBtnTV)
        imageContainer = findViewById(R.id.imageContainer)

        // Only the first two photos are shown; a missing key or a non-list value leaves
        // selectedPhotos empty and both images blank.
        val ret = MessengerUtil.get("album_selected_photos") as? List<PhotoInfo>
        ret?.let {
            selectedPhotos = it
            it.takeIf { s -> s.size >= 2 }?.run {
                firstImageView.setImageURI(selectedPhotos[0].uri)
                secondImageView.setImageURI(selectedPhotos[1].uri)
            }
        }

        // Must run after the image views are created and loaded, since it reparents them.
        setSplitOrientation(DEFAULT_ORIENTATION)

        // The index tells the listener which control was clicked
        backIV.setOnClickListener(SplitScreenClickListener(this, 0))
        horizontalLayoutBtn.setOnClickListener(SplitScreenClickListener(this, 1))
        verticalLayoutBtn.setOnClickListener(SplitScreenClickListener(this, 2))
        splitScreenWallpaperBtnTV.setOnClickListener(SplitScreenClickListener(this, 3))
        imageContainer.setOnClickListener(SplitScreenClickListener(this, 4))
    }

}
