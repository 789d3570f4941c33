package app.wallpaper.profile

import com.calnevia.wallpaper.profileimage.ProfileImageContainerFragment
import com.google.android.material.tabs.TabLayout

/** 选中分类标签时切到对应的页 */
class ProfileTabSelectedListener(private val fragment: ProfileImageContainerFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.viewPager?.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
