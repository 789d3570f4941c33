package app.search.click

import com.calnevia.wallpaper.search.SearchActivity
import com.google.android.material.tabs.TabLayout

/** 选中分类标签时切到对应的页 */
class SearchTabSelectedListener(private val activity: SearchActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.viewPager?.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
