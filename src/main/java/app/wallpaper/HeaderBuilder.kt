package app.wallpaper

import com.calnevia.wallpaper.wallpaper.WallpaperFragment
import com.google.android.material.tabs.TabLayout

/**
 * Category tabs of a wallpaper type: the selected tab shows its page.
 */
class HeaderBuilder(private val fragment: WallpaperFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.viewPager?.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
