/*
 * Hosts the wallpaper type pages in a ViewPager2 beneath a tab row, with a search button and
 * pull-to-refresh. The tab list is built locally and delivered through FunctionDelegateObserver to
 * ContainerDataCallback. State shared with other screens goes through the activity-scoped
 * WallpaperViewModel: a refresh posts a PullRefreshEvent for currentWallpaperType, and tab
 * positions published there move the pager. WallpaperPageChangeCallback keeps currentWallpaperType
 * in step with the visible page.
 */
package com.calnevia.wallpaper.wallpaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.event.PullRefreshEvent
import com.calnevia.wallpaper.model.WallpaperTabModel
import com.calnevia.wallpaper.search.SearchActivity
import app.callback.FunctionDelegateObserver
import app.wallpaper.ContainerDataCallback

open class WallpaperContainerFragment : BaseFragment() {

    var rootView: View? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var searchIcon: ImageView? = null // search icon

    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Scoped to the activity, so the fragment shares this instance with the activity and its other
     * fragments.
     */
    val viewModel: WallpaperViewModel by activityViewModels()

    var adapter: WallpaperAdapter? = null

    /**
     * Set by WallpaperPageChangeCallback when a page is selected; a refresh before any selection
     * sends the empty string.
     */
    var currentWallpaperType = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.wallpaper_container_fragment, container, false)
        swipeRefreshLayout = rootView?.findViewById(R.id.wallpaperContainerSwipeRefreshLayout)
        tabLayout = rootView?.findViewById(R.id.wallpaperContainerTL)
        viewPager = rootView?.findViewById(R.id.wallpaperContainerVP2)
        searchIcon = rootView?.findViewById(R.id.wallpaperSearchIconIV)

        /**
         *  初始化viewpager2
         * */
        viewPager?.apply {
            isUserInputEnabled = false //禁止手动滑动
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }

        /**
         *  设置搜索点击事件
         * */
        searchIcon?.setOnClickListener {
            startNewActivity<SearchActivity>()
        }


        swipeRefreshLayout?.apply {

            isEnabled = true

            setColorSchemeColors(
                resources.getColor(
                    R.color.wallpaper_standard_color
                )
            )

            setOnRefreshListener {
                // The spinner is cleared at once rather than after the reload, because the reload
                // happens elsewhere through the event.
                isRefreshing = false
                // The pages of the current type reload their current category
                viewModel.wallpaperList.value = PullRefreshEvent(currentWallpaperType)
            }

        }

        //加载点击的Tab页面
        viewModel.selectedCategory.observe(viewLifecycleOwner) {
            // Each emission of selectedCategory re-subscribes, and removing the old observer first
            // keeps a single position observer instead of one more per emission.
            viewModel.selectedTabPosition.removeObservers(viewLifecycleOwner)
            viewModel.selectedTabPosition.observe(viewLifecycleOwner) { position ->
                //更新选择Tab的数据
                viewPager?.setCurrentItem(position, false)

            }
        }

        val tabs = MutableLiveData<List<WallpaperTabModel>>()
        tabs.value = listOf(
            WallpaperTabModel("\u9759\u6001", "static"),
            WallpaperTabModel("\u52a8\u6001", "dynamic"),
            WallpaperTabModel("\u4e92\u52a8", "interact")
        )
        // tabs already holds its list, so the observer receives it as soon as the fragment is
        // started.
        tabs.observe(this, FunctionDelegateObserver(0, ContainerDataCallback(this, 0)))

        return rootView
    }


}
