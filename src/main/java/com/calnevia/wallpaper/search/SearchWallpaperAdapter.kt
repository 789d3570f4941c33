/*
 * Feeds ViewPager2 a fixed list of fragments built by the caller. Each position returns the
 * prebuilt instance at that index, and the page count is the list size.
 */
package com.calnevia.wallpaper.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 搜索壁纸标签页的 ViewPager2 适配器，每个标签页对应一个 Fragment
 * */
class SearchWallpaperAdapter(private val fragments: ArrayList<Fragment>, fragmentActivity: FragmentActivity)
    : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
