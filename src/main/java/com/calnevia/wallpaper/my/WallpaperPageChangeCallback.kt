/*
 * Selects the host's tab that matches each newly selected ViewPager2 page, if that tab exists.
 */
package com.calnevia.wallpaper.my

import androidx.viewpager2.widget.ViewPager2

class WallpaperPageChangeCallback(val host: MyFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        host.interactTabLayout?.getTabAt(position)?.select()
    }
}
