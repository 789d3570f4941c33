package com.calnevia.wallpaper.search

import androidx.viewpager2.widget.ViewPager2

/**
 * 这是一个扩展自 ViewPager2 的 OnPageChangeCallback 类，用于处理页面切换时的回调事件。
 * 在页面切换时，这里会将选中的页面同时选中到 TabLayout，保证二者同步。
 *
 * @param activity 当前持有该回调的 Activity
 * */
class SearchPageChangeCallback(private val activity: SearchActivity): ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // An out-of-range position gives a null tab, and then nothing is selected.
        activity.tabLayout?.getTabAt(position)?.select()
    }
}
