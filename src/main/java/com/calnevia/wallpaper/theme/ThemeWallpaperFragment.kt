/*
 * Hosts the theme wallpaper tabs. onCreateView inflates the layout, tunes the ViewPager2 and sends
 * clicks on the more icon and the panel frame to FragmentClickListener with codes 0 and 1.
 * onCreate loads the "theme" categories from the activity-scoped WallpaperViewModel and passes
 * results to FragmentCallback with code 28.
 */
package com.calnevia.wallpaper.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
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
import listener.FragmentClickListener

class ThemeWallpaperFragment : BaseFragment() {
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    val wallpapers = ArrayList<Any>()
    var categoryPanelFragment: CategoryPanelFragment? = null
    var wallpaperAdapter: WallpaperAdapter? = null

    /**
     * Scoped to the host activity, so other fragments in that activity share this same view model
     * instance.
     */
    val viewModel: WallpaperViewModel by activityViewModels()
    /**
     * Updated by CategoryPageCallback whenever a page is selected.
     */
    var currentCategory = ""
    var categoryMoreIV: ImageView? = null
    var categoryPanelFL: FrameLayout? = null
    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.theme_fragment, container, false)
        tabLayout = rootView?.findViewById(R.id.themeTL)
        viewPager = rootView?.findViewById(R.id.themeVP2)
        categoryMoreIV = rootView?.findViewById(R.id.themeCategoryMoreIV)
        categoryPanelFL = rootView?.findViewById(R.id.themeCategoryPanelFL)
        viewPager?.isUserInputEnabled = true
        // Keeps up to three pages on each side of the current one attached, so swiping between
        // nearby categories does not rebuild them.
        viewPager?.offscreenPageLimit = 3
        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // ViewPager2 holds its pages in an internal RecyclerView at child 0, and the safe cast
        // skips the cache setting if that child is anything else.
        val recyclerView = viewPager?.getChildAt(0) as? RecyclerView
        recyclerView?.setItemViewCacheSize(5)
        categoryMoreIV?.setOnClickListener(FragmentClickListener(this,0))
        categoryPanelFL?.setOnClickListener(FragmentClickListener(this,1))
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing in onCreate, with the fragment as owner, registers once per fragment instance
        // rather than once per created view.
        viewModel.loadCategories("theme").observe(this, LiveDataObserver(12, FragmentCallback(28, this)))
    }
}
