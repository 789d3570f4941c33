package com.calnevia.wallpaper.call

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.callback.WallpaperTabConfigurator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.card.WallpaperCardFragment
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.theme.CategoryPageCallback
import com.calnevia.wallpaper.theme.ThemeWallpaperFragment
import com.calnevia.wallpaper.wallpaper.WallpaperAdapter
import com.calnevia.wallpaper.widgets.CategoryPageChangeCallback
import com.calnevia.wallpaper.widgets.WidgetsFragment

/**
 * Builds category tabs and one card page per category from a List<CategoryModel>: kind 28 for
 * ThemeWallpaperFragment, any other kind for WidgetsFragment.
 */
class FragmentCallback(private val kind: Int, private val fragment: Fragment) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = event as List<CategoryModel>? ?: return
        if (list.isEmpty()) return
        if (kind == 28) {
            val f = fragment as ThemeWallpaperFragment
            f.currentCategory = list[0].category ?: ""
            f.wallpapers.addAll(list)
            f.viewPager?.registerOnPageChangeCallback(CategoryPageCallback(f, list))
            f.wallpaperAdapter = buildPages(f, f.tabLayout, f.viewPager, list)
        } else {
            val f = fragment as WidgetsFragment
            f.selectedCategory = list[0].category ?: ""
            f.items.addAll(list)
            f.viewPager?.registerOnPageChangeCallback(CategoryPageChangeCallback(f, list))
            f.wallpaperAdapter = buildPages(f, f.tabLayout, f.viewPager, list)
        }
    }

    // Theme categories: each page lists the wallpapers of its category with source "theme".
    private fun buildPages(f: Fragment, tabs: TabLayout?, pager: ViewPager2?, list: List<CategoryModel>): WallpaperAdapter {
        val pages = ArrayList<Fragment>()
        list.forEach { category ->
            pages.add(WallpaperCardFragment().apply {
                arguments = Bundle().apply {
                    putString("wallpaper_fragment_category", category.category)
                    putString("wallpaper_fragment_source", "theme")
                }
            })
        }
        val adapter = WallpaperAdapter(pages, f.activity as FragmentActivity)
        pager?.adapter = adapter
        if (tabs != null && pager != null) TabLayoutMediator(tabs, pager, WallpaperTabConfigurator(list, 2)).attach()
        return adapter
    }
}
