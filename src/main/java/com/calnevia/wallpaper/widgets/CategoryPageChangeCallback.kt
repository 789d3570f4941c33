/*
 * Mirrors each pager page selection into the fragment: it records the page's category as the
 * selected one and highlights the matching tab.
 */
package com.calnevia.wallpaper.widgets

import androidx.viewpager2.widget.ViewPager2
import com.calnevia.wallpaper.model.CategoryModel

class CategoryPageChangeCallback(
    private val fragment: WidgetsFragment,
    private val categories: List<CategoryModel>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The position indexes categories directly, so the list must match the pager's pages; a
        // null category becomes an empty string.
        fragment.selectedCategory = categories[position].category.orEmpty()
        fragment.tabLayout?.getTabAt(position)?.select()
    }
}
