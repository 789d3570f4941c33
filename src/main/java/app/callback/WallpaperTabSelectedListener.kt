package app.callback

import com.calnevia.wallpaper.my.MyFragment
import com.google.android.material.tabs.TabLayout

/**
 * 我的页分类 Tab：选中的 Tab 切换到对应页面。
 */
class WallpaperTabSelectedListener(private val fragment: MyFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.interactViewPager?.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
