/*
 * Shows one category's images in a three-column grid with pull-to-refresh and paging. The adapter
 * is built once per fragment and draws from items, with separate delegates for images, the loading
 * row and the end footer. onCreateView requests the first page for the category taken from the
 * arguments. LoadMoreScrollListener requests each later page, first setting isLoading and
 * appending a LoadingItem. Every response goes to a ProfileImageResponseHandler, and
 * ProfileImageViewModel is shared across the activity.
 */
package com.calnevia.wallpaper.profileimage

import app.adapter.register
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.FunctionDelegateObserver
import app.footer.FooterItem
import app.footer.FooterOverDelegate
import app.footer.LoadMoreDelegate
import app.footer.LoadingItem
import app.wallpaper.profile.ProfileImageDelegate
import app.wallpaper.profile.ProfileImageResponseHandler
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.model.ProfileImageModel
import refresh.RefreshListener

class ProfileImageFragment : BaseFragment() {

    val viewModel: ProfileImageViewModel by activityViewModels()
    /**
     * Created in init, so it outlives view recreation and keeps its registered delegates and items
     * across it.
     */
    val adapter: MultiTypeAdapter
    /**
     * Given to the adapter by reference, so a change to this list appears on screen only after a
     * notify call on the adapter.
     */
    val items = ArrayList<Any>()
    /**
     * Set before a next-page request so that scroll events during the request do not start another
     * one.
     */
    var isLoading = false
    var isLastPage = false
    private var recyclerView: RecyclerView? = null
    var loadingView: LinearLayout? = null
    var emptyView: LinearLayout? = null
    var errorView: LinearLayout? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var category = ""

    init {
        adapter = MultiTypeAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.profile_image_fragment, container, false)
        recyclerView = rootView.findViewById(R.id.profileImageRV)
        loadingView = rootView.findViewById(R.id.loadingLL)
        emptyView = rootView.findViewById(R.id.emptyRootView)
        errorView = rootView.findViewById(R.id.errorRootView)

        swipeRefresh = rootView.findViewById(R.id.profileImageSwipeRefreshLayout)
        swipeRefresh?.isEnabled = true
        swipeRefresh?.setColorSchemeColors(resources.getColor(R.color.wallpaper_standard_color))
        swipeRefresh?.setOnRefreshListener(RefreshListener(5, this))
        recyclerView?.let {
            it.adapter = adapter
            // GridLayoutManager extends LinearLayoutManager, which is why the cast in
            // LoadMoreScrollListener succeeds.
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.addItemDecoration(ItemSpacingDecoration(it))
        }
        adapter.items = items
        // Each row type needs its delegate registered before rows of that type are bound, or
        // MultiTypeAdapter has no binder for them.
        adapter.register(LoadingItem::class.java, LoadMoreDelegate(ActionDispatcher2(10, this)))
        adapter.register(FooterItem::class.java, FooterOverDelegate())
        adapter.register(ProfileImageModel::class.java, ProfileImageDelegate())
        recyclerView?.addOnScrollListener(LoadMoreScrollListener(this))
        // Falls back to "recommend" both when the key is missing and when the fragment has no
        // arguments at all.
        category = arguments?.getString("profile_image_fragment_category", "recommend") ?: "recommend"
        // First page of images
        viewModel.getProfileImages(category).observe(this, FunctionDelegateObserver(9, ProfileImageResponseHandler(this, 1)))
        return rootView
    }

    class ItemSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

        /**
         * Puts grid_spacing on every side, so neighbouring cells end up twice that far apart while
         * the list edges get it once; with 4 px, cells sit 8 px apart and 4 px from the edge. The
         * dimension is read again on every call.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val spacing = recyclerView.resources.getDimensionPixelSize(R.dimen.grid_spacing)
            outRect.left = spacing
            outRect.right = spacing
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }

    class LoadMoreScrollListener(private val fragment: ProfileImageFragment) : RecyclerView.OnScrollListener() {
        /**
         * Runs only when the scroll state changes, such as when a drag starts or a fling settles,
         * not on every scrolled pixel.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager ?: return
            // This is the last item with any part on screen, not necessarily one that is fully
            // shown.
            val lastComplete = layoutManager.findLastVisibleItemPosition()

            // Loads the next page when the end of the list comes near
            if (!fragment.isLoading && lastComplete >= fragment.adapter.items.size - 4) {
                // A list of 15 or fewer items never asks for more, and once isLastPage is set no
                // further request is made.
                if (!fragment.isLastPage && fragment.items.size > 15) {
                    fragment.isLoading = true
                    // The LoadingItem goes at the end, so the loading row appears below the grid
                    // while the request runs.
                    fragment.items.add(LoadingItem())
                    fragment.adapter.notifyDataSetChanged()
                    // Each call starts a new request with its own LiveData, so this observer sees
                    // only this page's response, for as long as the fragment's lifecycle allows.
                    fragment.viewModel.getProfileImages(fragment.category).observe(fragment, FunctionDelegateObserver(9, ProfileImageResponseHandler(fragment, 0)))
                }
            }
        }
    }


}
