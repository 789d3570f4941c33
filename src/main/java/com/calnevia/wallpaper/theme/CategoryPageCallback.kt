/*
 * Keeps the theme fragment's current category and its tab in step with whichever ViewPager2 page
 * becomes selected.
 */
package com.calnevia.wallpaper.theme

import androidx.viewpager2.widget.ViewPager2
import com.calnevia.wallpaper.model.CategoryModel

class CategoryPageCallback(private val fragment: ThemeWallpaperFragment, private val categories: List<CategoryModel>) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // A null category becomes an empty string, which is also currentCategory's initial value.
        fragment.currentCategory = categories[position].category ?: ""
        fragment.tabLayout?.getTabAt(position)?.select()
    }
}
