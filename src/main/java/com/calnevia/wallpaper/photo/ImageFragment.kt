/*
 * Shows the device's images in a three-column grid and hands a tapped one to the hosting activity.
 * onViewCreated binds the views and installs MediaAdapter with this fragment as its selection
 * listener. It then shows the spinner and launches a coroutine that queries the media store on the
 * IO dispatcher. The result is copied into mediaItems on the main thread, and refreshView chooses
 * between the grid and the empty message. onDestroyView cancels that load, and a tap travels from
 * the adapter through onMediaSelected to PhotoActivity.openPageSource.
 */
package com.calnevia.wallpaper.photo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.MediaSelectionListener
import com.calnevia.wallpaper.R
import media.ListEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.provider.MediaStore
import java.io.File

class ImageFragment : Fragment(), MediaSelectionListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MediaAdapter
    private lateinit var emptyView: TextView
    private lateinit var loadingIndicator: ProgressBar
    /**
     * Main-thread copy of the last query result; refreshView reads it and passes it to the
     * adapter.
     */
    private val mediaItems = ArrayList<ListEntry>()
    /**
     * This scope is not bound to the fragment's lifecycle, so the job it starts is kept in loadJob
     * and cancelled in onDestroyView.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_media_grid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.mediaRecyclerView)
        emptyView = view.findViewById(R.id.emptyView)
        loadingIndicator = view.findViewById(R.id.loadingIndicator)

        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = gridLayoutManager
        adapter = MediaAdapter(requireContext(), this)
        recyclerView.adapter = adapter

        // Start in the loading state: only the spinner shows until the query finishes or fails.
        loadingIndicator.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE

        // Query the media store off the main thread, then show the result
        loadJob = scope.launch {
            try {
                val loadedItems = withContext(Dispatchers.IO) {
                    val items = ArrayList<ListEntry>()
                    // If the fragment is already detached, context is null and no query runs. The
                    // empty list then leads to the no-media message.
                    context?.contentResolver?.let { cr ->
                        val projection = arrayOf(
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_ADDED
                        )
                        // Newest first by DATE_ADDED, so the grid opens on the latest images.
                        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

                        cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            null,
                            null,
                            sortOrder
                        )?.use { cursor ->
                            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                            val dataCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)

                            while (cursor.moveToNext()) {
                                val id = cursor.getLong(idCol)
                                val path = cursor.getString(dataCol)
                                val name = cursor.getString(nameCol)

                                // Rows whose DATA is null or whose file no longer exists are
                                // dropped; for example, three rows with one deleted file give two
                                // entries. Every entry is built with isVideo false.
                                if (path != null && File(path).exists()) {
                                    items.add(ListEntry(id, path, name, false))
                                }
                            }
                            Log.d("ImageFragment", "Loaded ${items.size} images from media store")
                        }
                    }
                    items
                }

                // Update UI on main thread
                mediaItems.clear()
                mediaItems.addAll(loadedItems)
                refreshView()
            } catch (e: Exception) {
                // Rethrow cancellation so that a load cancelled by onDestroyView stops here
                // instead of touching views that are being torn down.
                if (e is CancellationException) throw e
                Log.e("ImageFragment", "Error loading images", e)
                loadingIndicator.visibility = View.GONE
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                emptyView.text = getString(R.string.no_media_found)
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling before super runs keeps the coroutine from resuming into refreshView after
        // the view is gone.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    /**
     * Hides the spinner and shows either the grid or the empty message, never both; only a
     * non-empty list reaches the adapter.
     */
    private fun refreshView() {
        loadingIndicator.visibility = View.GONE
        if (mediaItems.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            emptyView.text = getString(R.string.no_media_found)
            Log.d("ImageFragment", "No images found")
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            adapter.updateItems(mediaItems)
            Log.d("ImageFragment", "Displayed ${mediaItems.size} images")
        }
    }

    /**
     * This only works when the host is PhotoActivity; under any other activity the as? cast gives
     * null and the tap does nothing.
     */
    override fun onMediaSelected(entry: ListEntry) {
        (activity as? PhotoActivity)?.openPageSource(entry.path, entry.isVideo)
    }
}
