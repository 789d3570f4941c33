/*
 * Shows wallpaper cards in a two-column grid and loads them in pages, either from a search query
 * or from a category, depending on the source argument. onCreateView wires the adapter and grid,
 * then starts the first request through loadData. Further pages start from the scroll listener
 * when the user nears the end of the list. Both paths observe a LiveData through
 * FunctionDelegateObserver, handing results to WallpaperStateUpdater or WallpaperPageLoader. The
 * adapter shares the single items list, which replaceItems and appendItems change in place, while
 * loadState, loadingMore and reachedEnd stop overlapping requests.
 */
package com.calnevia.wallpaper.card

import app.activityclick.SwitchClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.register
import app.callback.FunctionDelegateObserver
import app.card.WallpaperCardDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.search.SearchViewModel
import com.calnevia.wallpaper.utils.MultiSupplier
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.wallpaper.WallpaperViewModel
import app.footer.FooterItem
import app.footer.FooterOverDelegate
import app.footer.LoadMoreDelegate
import app.footer.LoadingItem
import app.wallpaper.list.DiffPerfStats
import app.wallpaper.list.WallpaperDiffCallback
import app.wallpaper.list.WallpaperPageLoader
import app.wallpaper.list.WallpaperStateUpdater

class WallpaperCardFragment: BaseFragment() {

    /**
     * Scoped to the activity, so categoryList observed in onCreateView is the one the host
     * activity holds.
     */
    val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    val adapter: MultiTypeAdapter = MultiTypeAdapter()
    var recyclerView: RecyclerView? = null
    var loadingLayout: LinearLayout? = null
    var emptyLayout: LinearLayout? = null
    var errorLayout: LinearLayout? = null
    /**
     * The adapter is given this same list object, so change it only through replaceItems or
     * appendItems, which also dispatch the diff.
     */
    val items = ArrayList<Any>()
    var source = ""
    var category = "recommend"
    /**
     * Set in onCreate so that the first onResume after creation skips the empty-state check while
     * the initial load started by onCreateView is still running.
     */
    var skipNextResume = false
    val cardViewModel: WallpaperCardViewModel by viewModels()
    val searchViewModel: SearchViewModel by viewModels()

    /** 加载状态：0=未加载 1=加载中 */
    var loadState = 0

    var reachedEnd = false
    var loadingMore = false

    /** 当前页码 */
    var page = 1

    /**
     * Running totals for appendItems: the start time of the current diff, the total milliseconds
     * and the number of updates.
     */
    val loadStats = DiffPerfStats()

    /**
     * The diff runs against the live list before it is cleared, because oldItems and items are the
     * same object. The adapter is notified only after the list holds the merged content. For
     * example, 10 items plus 5 new ones give a merged list of 15.
     */
    fun appendItems(newItems: List<Any>) {
        val oldItems = items
        val merged = ArrayList(oldItems)
        merged.addAll(newItems)
        loadStats.startMs = System.currentTimeMillis()
        val result = DiffUtil.calculateDiff(WallpaperDiffCallback(oldItems, merged))
        oldItems.clear()
        oldItems.addAll(merged)
        result.dispatchUpdatesTo(adapter)
        val elapsed = System.currentTimeMillis() - loadStats.startMs
        loadStats.totalMs += elapsed
        loadStats.count++
        val avg = loadStats.totalMs / loadStats.count
        WallpaperLog.debug(
            "DiffUtil性能监控: 第${loadStats.count}次更新耗时${elapsed}ms, 平均耗时${avg}ms"
        )
    }

    /**
     * Starts loading the next page when scrolling settles near the end of the list.
     */
    private class InitRvScrollListener(
        private val listView: RecyclerView,
        private val fragment: WallpaperCardFragment
    ): RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            WallpaperLog.debug("WallpaperCardFragment initRV onScrollStateChanged")
            super.onScrollStateChanged(recyclerView, newState)
            // GridLayoutManager extends LinearLayoutManager, so the cast works for this grid. Any
            // other manager ends the check.
            val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // Runs only on scroll-state changes, not on every scrolled pixel. With 20 items, it
            // fires once the last visible position reaches 16.
            if (!fragment.loadingMore && lastVisible >= fragment.adapter.items.size - 4 && !fragment.reachedEnd) {
                // 列表超过最少条数时才加载更多
                if (fragment.items.size > Constants.MIN_ITEMS_BEFORE_LOAD_MORE) {
                    // Set before the request so that later state changes don't start a second
                    // load.
                    fragment.loadingMore = true
                    val current = ArrayList(fragment.items)
                    // The LoadingItem is added through replaceItems, so it appears as a diffed
                    // insertion. The span lookup gives it a full row.
                    current.add(LoadingItem())
                    fragment.replaceItems(current)
                    val liveData: LiveData<Any?>
                    // These five sources use the paged search. For search_3d, getSourceTag returns
                    // the full source string unchanged.
                    if (fragment.source == "wallpaper_fragment_source_search_interact" || fragment.source == "wallpaper_fragment_source_search_dynamic"
                        || fragment.source == "wallpaper_fragment_source_search_static" || fragment.source == "wallpaper_fragment_source_search_all" || fragment.source == "wallpaper_fragment_source_search_3d") {
                        val searchSource = fragment.getSourceTag()
                        val query = fragment.arguments?.getString("wallpaper_fragment_search_query", "") ?: ""
                        liveData = SearchViewModel.searchWallpapers(fragment.page, searchSource, query)
                    } else {
                        val loadSource = fragment.getSourceTag()
                        liveData = WallpaperCardViewModel.loadWallpapers(loadSource, fragment.category)
                    }
                    // Observed with the fragment itself as lifecycle owner. The loader gets 0 here
                    // and 1 for the categoryList observer.
                    liveData.observe(fragment, FunctionDelegateObserver(Constants.API_CALLBACK_DELAY_FUNCTION_CODE, WallpaperPageLoader(fragment, 0)))
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves source empty, which selects the category branch and makes
        // getSourceTag return an empty string.
        source = arguments?.getString("wallpaper_fragment_source", "") ?: ""

        category = arguments?.getString("wallpaper_fragment_category", Constants.DEFAULT_CATEGORY) ?: Constants.DEFAULT_CATEGORY

        // Makes the next onResume return early.
        skipNextResume = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wallpaper_card_fragment, container, false)
        loadingLayout = view.findViewById(R.id.loadingLL)
        // When the view is rebuilt after a load has started, the loading indicator starts hidden.
        if (loadState != 0) loadingLayout?.visibility = View.GONE
        recyclerView = view.findViewById(R.id.wallpaperRV)
        emptyLayout = view.findViewById(R.id.emptyRootView)
        errorLayout = view.findViewById(R.id.errorRootView)
        // This assigns a reference, not a copy, so the span lookup and the scroll listener read
        // the same list the adapter shows.
        adapter.items = items
        adapter.register(LoadingItem::class.java, LoadMoreDelegate(MultiSupplier(3)))
        adapter.register(FooterItem::class.java, FooterOverDelegate())
        adapter.register(WallpaperItemModel::class.java, WallpaperCardDelegate(getSourceTag()))
        recyclerView?.apply {
            val layoutManager = GridLayoutManager(context, Constants.SPAN_COUNT)
            layoutManager.spanSizeLookup = InitRvSpanSizeLookup(this@WallpaperCardFragment)
            val spacing = resources.getDimension(R.dimen.home_grid_item_decoration).toInt()
            addItemDecoration(GridSpacingItemDecoration(Constants.SPAN_COUNT, spacing, true))
            this.layoutManager = layoutManager
            adapter = this@WallpaperCardFragment.adapter
            addOnScrollListener(InitRvScrollListener(this, this@WallpaperCardFragment))
        }
        errorLayout?.setOnClickListener(SwitchClickListener(23, this))
        // Uses viewLifecycleOwner, so the observer is removed when the view is destroyed.
        wallpaperViewModel.categoryList.observe(viewLifecycleOwner, FunctionDelegateObserver(Constants.API_CALLBACK_DELAY_FUNCTION_CODE, WallpaperPageLoader(this, 1)))
        // The first load passes reset and fromInit as true.
        loadData(true, true)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after onCreate is skipped; every later resume re-evaluates the
        // empty state.
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // 列表为空、未在加载且没有显示错误页时显示空态，否则隐藏
        if (items.isEmpty() && loadState != 1 && errorLayout?.visibility != View.VISIBLE) {
            emptyLayout?.visibility = View.VISIBLE
        } else {
            emptyLayout?.visibility = View.GONE
        }
    }

    /**
     * Does nothing while a load is in progress (loadState 1). reset and fromInit are passed
     * unchanged to WallpaperStateUpdater.
     */
    fun loadData(reset: Boolean, fromInit: Boolean) {
        if (loadState == 1) return
        loadState = 1
        val liveData: LiveData<Any?>
        if (source == "wallpaper_fragment_source_search_interact" || source == "wallpaper_fragment_source_search_dynamic" || source == "wallpaper_fragment_source_search_static" || source == "wallpaper_fragment_source_search_all" || source == "wallpaper_fragment_source_search_3d") {
            val searchSource = getSourceTag()
            val query = arguments?.getString("wallpaper_fragment_search_query", "") ?: ""
            liveData = SearchViewModel.searchWallpapers(page, searchSource, query)
        } else {
            val loadSource = getSourceTag()
            liveData = WallpaperCardViewModel.loadWallpapers(loadSource, category)
        }
        // Each call registers a new observer, tied to the fragment's lifecycle rather than the
        // view's.
        liveData.observe(this, FunctionDelegateObserver(Constants.API_CALLBACK_DELAY_FUNCTION_CODE, WallpaperStateUpdater(reset, this, fromInit)))
    }

    /**
     * Maps the four search sources listed to short tags, so search_static becomes "static". Any
     * other value, including categories, passes through as is.
     */
    fun getSourceTag(): String {
        return when (source) {
            "wallpaper_fragment_source_search_dynamic" -> "dynamic"
            "wallpaper_fragment_source_search_static" -> "static"
            "wallpaper_fragment_source_search_all" -> "all"
            "wallpaper_fragment_source_search_interact" -> "interact"
            else -> source
        }
    }

    /**
     * The diff is computed before the shared list is cleared. The contents of newItems are copied
     * in, so the caller's list is not kept.
     */
    fun replaceItems(newItems: ArrayList<Any>) {
        val oldItems = items
        val result = DiffUtil.calculateDiff(WallpaperDiffCallback(oldItems, newItems))
        oldItems.clear()
        oldItems.addAll(newItems)
        result.dispatchUpdatesTo(adapter)
    }

    private class InitRvSpanSizeLookup(private val fragment: WallpaperCardFragment): GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Indexes the shared items list, so positions match what the adapter shows.
            val item = fragment.items[position]
            return if (item is LoadingItem || item is FooterItem) {
                Constants.SPAN_FULL
            } else {
                Constants.SPAN_HALF
            }
        }
    }

    /**
     * SPAN_FULL equals SPAN_COUNT, so the loading and footer rows fill the width, while wallpaper
     * cards take half of it.
     */
    object Constants {
        /** 占满整行的跨度 */
        const val SPAN_FULL = 2

        /** 半行跨度 */
        const val SPAN_HALF = 1

        /** 观察者包装类型代码 */
        const val API_CALLBACK_DELAY_FUNCTION_CODE = 11

        /** RecyclerView 网格列数 */
        const val SPAN_COUNT = 2

        /** 至少加载多少条后才允许加载更多 */
        const val MIN_ITEMS_BEFORE_LOAD_MORE = 6

        /** 默认分类 */
        const val DEFAULT_CATEGORY = "recommend"
    }
}
