package app.wallpaper

import com.calnevia.wallpaper.wallpaper.WallpaperContainerFragment
import com.google.android.material.tabs.TabLayout

/**
 * Type tabs of the home page: the selected position goes to the view model, which moves the pager.
 */
class TabSelectedListener(private val container: WallpaperContainerFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        container.viewModel.selectedTabPosition.value = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
