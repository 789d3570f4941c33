/*
 * Hosts a horizontal pager of category pages under a tab strip, with an icon and container for a
 * category panel. onCreate subscribes to the activity-scoped view model's "theme" live data, and
 * onCreateView inflates the layout, stores view references in public fields and configures the
 * pager. Collaborators such as the page-change callback read these fields and write
 * selectedCategory, so the view fields stay null until onCreateView has run.
 */
package com.calnevia.wallpaper.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.call.FragmentCallback
import com.calnevia.wallpaper.wallpaper.WallpaperAdapter
import com.calnevia.wallpaper.wallpaper.WallpaperViewModel
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryPanelFragment
import app.callback.FunctionDelegateObserver as LiveDataObserver
import listener.ClickHandler

class WidgetsFragment : BaseFragment() {
    // Shared with the hosting activity
    private val viewModelLazy = createViewModelLazy(
        WallpaperViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    val items = ArrayList<Any>()
    var rootView: View? = null
    var selectedCategory: String = ""
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var wallpaperAdapter: WallpaperAdapter? = null
    var moreIcon: ImageView? = null
    var categoryPanelContainer: FrameLayout? = null
    var categoryPanelFragment: CategoryPanelFragment? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, not its view, is the lifecycle owner, so this subscription lasts until the
        // fragment itself is destroyed.
        viewModelLazy.value.getLiveData("theme").observe(
            this,
            LiveDataObserver(3, FragmentCallback(12, this))
        )
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.theme_fragment, container, false)
        rootView = inflate
        tabLayout = inflate?.findViewById(R.id.themeTL)
        viewPager = rootView?.findViewById(R.id.themeVP2)
        moreIcon = rootView?.findViewById(R.id.themeCategoryMoreIV)
        categoryPanelContainer = rootView?.findViewById(R.id.themeCategoryPanelFL)
        viewPager?.setUserInputEnabled(true)
        // Keeps three pages on each side of the current one attached, so nearby category pages are
        // not rebuilt while swiping.
        viewPager?.setOffscreenPageLimit(3)
        // 0 is ViewPager2.ORIENTATION_HORIZONTAL.
        viewPager?.setOrientation(0)
        val viewGroup = viewPager
        // ViewPager2 hosts its pages in an inner RecyclerView
        val childAt = viewGroup?.getChildAt(0) as? RecyclerView
        // If the first child is not a RecyclerView, the cast yields null and the cache size is
        // left unchanged.
        childAt?.setItemViewCacheSize(5)
        moreIcon?.setOnClickListener(ClickHandler(this, 0))
        categoryPanelContainer?.setOnClickListener(ClickHandler(this, 1))
        return inflate!!
    }
    
}
