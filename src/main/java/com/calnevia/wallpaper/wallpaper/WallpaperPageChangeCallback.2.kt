package com.calnevia.wallpaper.wallpaper

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.calnevia.wallpaper.model.CategoryModel

class WallpaperPageChangeCallback(
    private val fragment: WallpaperFragment,
    private val categories: List<CategoryModel>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // position must be a valid index into categories, so the list must match the pages. A null
        // category is stored as "".
        fragment.currentCategory = categories[position].category ?: ""
        fragment.tabLayout?.getTabAt(position)?.select()
    }
}
