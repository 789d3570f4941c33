/*
 * Shows one category of the user's wallpapers ("collect" by default, or "like" or "ai", read from
 * the fragment arguments) in a two-column grid backed by a MultiTypeAdapter that shares the
 * fragment's items list. onCreateView sets up the views, adapter and scroll listener, then calls
 * requestData(false) for the first page. requestData and observeWallpapers both pick the view
 * model fetch for the category and current page and observe the returned LiveData, each with a
 * different callback. Scrolling near the bottom appends a LoadingItem and starts another fetch,
 * and login or logout events on EventBus request the data again with refresh set.
 */
package com.calnevia.wallpaper.my.wallpaper

import app.adapter.register
import app.activityclick.SwitchClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.my.wallpaper.itembinder.MyWallpaperViewDelegate
import app.callback.FunctionDelegateObserver
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.my.MyViewModel
import com.calnevia.wallpaper.utils.WallpaperLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.footer.FooterItem
import app.footer.FooterOverDelegate
import app.footer.LoadMoreDelegate
import app.footer.LoadingItem
import app.login.LoginEvent2
import app.mywallpaper.WallpaperLoadCallback
import app.mywallpaper.WallpaperRefreshCallback
import org.greenrobot.eventbus.ThreadMode

class MyWallpaperCardFragment : BaseFragment() {

    var loadingLayout: android.widget.LinearLayout? = null

    // 0 before the first request; requestData() sets it to 1 and skips while it is 1.
    var loadState = 0

    var emptyLayout: android.widget.LinearLayout? = null

    var errorLayout: android.widget.LinearLayout? = null

    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null

    val adapter = MultiTypeAdapter()

    /**
     * The adapter gets this same list object in onCreateView, so adding to it and notifying the
     * adapter changes what the grid shows.
     */
    val items = arrayListOf<Any>()

    var category: String = "collect"

    /**
     * Passed unchanged to every fetch, and this class never changes it itself.
     */
    var page = 1

    /**
     * loadingMore stops a second scroll-triggered request while one is pending, and reachedEnd
     * turns scroll loading off entirely.
     */
    var loadingMore = false

    var reachedEnd = false

    /**
     * Two instances of MyViewModel: the activity-scoped one supplies aiWallpapers, and the
     * fragment-scoped one serves the paged fetches.
     */
    val activityViewModel by activityViewModels<MyViewModel>()
    val viewModel by viewModels<MyViewModel>()

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // A missing key or a stored null both fall back to "collect", and any value other than
        // "like" or "ai" also fetches collected wallpapers.
        arguments?.let {
            category = it.getString("wallpaper_fragment_category", "collect") ?: "collect"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this check, registering again would fail when the view is recreated while the
        // fragment, which unregisters only in onDestroy, is still alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val view = inflater.inflate(R.layout.my_wallpaper_card_fragment, container, false)

        loadingLayout = view.findViewById<android.widget.LinearLayout?>(
            R.id.loadingLL
        ).apply {
            // If a request already ran before this view was recreated, the loading indicator
            // starts hidden.
            if (loadState != 0) {
                this?.visibility = View.GONE
            }
        }

        recyclerView = view.findViewById(R.id.wallpaperRV)

        emptyLayout = view.findViewById(R.id.emptyRootView)

        errorLayout = view.findViewById(R.id.errorRootView)

        adapter.apply {
            items = this@MyWallpaperCardFragment.items

            register(LoadingItem::class.java, LoadMoreDelegate(ActionDispatcher2(3, this@MyWallpaperCardFragment)))

            register(FooterItem::class.java, FooterOverDelegate())

            register(WallpaperItemModel::class.java, MyWallpaperViewDelegate(this@MyWallpaperCardFragment.category))
        }

        recyclerView?.apply {
            val manager = androidx.recyclerview.widget.GridLayoutManager(
                this.context, 2
            ).apply {
                spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(
                        position: Int
                    ): Int {
                        // Loading and footer rows take the full width.
                        return when (items[
                            position
                        ]) {
                            is LoadingItem -> 2
                            is FooterItem -> 2
                            else -> 1
                        }
                    }
                }
            }

            val itemSpacing = context.resources.getDimension(R.dimen.home_grid_item_decoration).toInt()

            this.addItemDecoration(
                MyGridSpacingItemDecoration().apply {
                    // Must match the grid's two spans so the spacing lines up with the columns.
                    spanCount = 2
                    spacing = itemSpacing
                    includeEdge = true
                }
            )

            layoutManager = manager

            this.adapter = this@MyWallpaperCardFragment.adapter

            addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the
                    // manager set above.
                    val layoutManager = (this@apply.layoutManager as? LinearLayoutManager) ?: return

                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Example: with 10 items, the last visible position reaching 6 (10 - 4) starts
                    // a load, unless one is pending or the end was reached.
                    if (!loadingMore && lastVisibleItem >= this@MyWallpaperCardFragment.adapter.items.size - 4 && !reachedEnd) {
                        // Lists of six or fewer items never load more from scrolling.
                        if (items.size > 6) {
                            loadingMore = true

                            // The LoadingItem is added before the fetch, so the full-width loading
                            // row appears at the bottom while data is fetched.
                            items.add(LoadingItem())

                            this@MyWallpaperCardFragment.adapter.notifyDataSetChanged()

                            observeWallpapers()
                        }
                    }
                }
            })
        }

        errorLayout?.setOnClickListener(SwitchClickListener(11, this))

        // Runs each time the view is created, and the loadState guard makes repeat calls return at
        // once.
        requestData(false)

        // Tied to viewLifecycleOwner, so this observer goes away with the view, while the paged
        // fetches observe with the fragment itself.
        activityViewModel.aiWallpapers.observe(viewLifecycleOwner, FunctionDelegateObserver(3, WallpaperLoadCallback(this@MyWallpaperCardFragment, 1)))

        return view
    }
    
    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(
        event: LoginEvent2
    ) {
        val type = event.type

        WallpaperLog.debug(
            "LoginEvent type:" + type
        )
        // Both event types start the same refresh, and any other type is only logged.
        if ("login" == type) {
            requestData(true)
        } else if ("unlogin" == type) {
            requestData(true)
        }
    }

    // 加载更多失败后点击重试
    fun reloadWallpapers() = observeWallpapers()

    /**
     * Uses the same category choice as requestData, but skips the loadState guard and observes
     * with WallpaperLoadCallback in mode 0; the scroll listener and reloadWallpapers both call it.
     */
    private fun observeWallpapers() {
        fun getViewModel() = viewModel
        when (category) {
            "like" -> {
                (getViewModel()).fetchLikedWallpapers(page)
            }

            "ai" -> {
                (getViewModel()).fetchAiWallpapers(page)
            }

            else -> {
                (getViewModel()).fetchCollectedWallpapers(page)
            }
        }.observe(this, FunctionDelegateObserver(3, WallpaperLoadCallback(this@MyWallpaperCardFragment, 0)))
    }

    fun requestData(
        refresh: Boolean
    ) {
        // A refresh from a login event that arrives while a request is pending is dropped here.
        if (loadState == 1) return

        loadState = 1

        fun getViewModel() = viewModel
        when (category) {
            "like" -> {
                (getViewModel()).fetchLikedWallpapers(page)
            }

            "ai" -> {
                (getViewModel()).fetchAiWallpapers(page)
            }

            else -> {
                (getViewModel()).fetchCollectedWallpapers(page)
            }
        }.observe(this, FunctionDelegateObserver(3, WallpaperRefreshCallback(this@MyWallpaperCardFragment, refresh)))
    }
}
