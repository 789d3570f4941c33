package com.calnevia.wallpaper.wallpaper

import androidx.viewpager2.widget.ViewPager2

import com.calnevia.wallpaper.base.BaseFragment

// 切换 ViewPager2 页面时的回调监听器对象。
class WallpaperPageChangeCallback(
    val fragment: WallpaperContainerFragment,
    val fragments: ArrayList<Any>
) : ViewPager2.OnPageChangeCallback() {
    /**
     * position indexes fragments, so the list must be in page order. A non-BaseFragment entry
     * throws ClassCastException.
     */
    override fun onPageSelected(position: Int) {
        val baseFragment: BaseFragment = fragments[position] as BaseFragment

        fragment.currentWallpaperType = baseFragment.wallpaperType

        super.onPageSelected(position)

        // 选中相应的 Tab

        fragment.tabLayout?.getTabAt(position)?.select()
    }
}
