/*
 * Two page-change listeners keep an owning fragment's tab row and its current selection key in
 * step with the ViewPager2 page. The wallpaper listener copies the selected page fragment's
 * wallpaperType into the container, where pull-to-refresh reads it. The category listener copies
 * the category name into WallpaperFragment. Both select the tab at the same index, so tab order
 * must match page order.
 */
package com.calnevia.wallpaper.wallpaper

import androidx.viewpager2.widget.ViewPager2

import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.model.CategoryModel

// 切换 ViewPager2 页面时的回调监听器对象。
class WallpaperPageChangeCallback(
    val fragment: WallpaperContainerFragment,
    val fragments: ArrayList<out Any>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The list must be indexed the same way as the pager's pages, and each element must be a
        // BaseFragment, or the cast throws.
        val baseFragment: BaseFragment = fragments[position] as BaseFragment

        fragment.currentWallpaperType = baseFragment.wallpaperType

        super.onPageSelected(position)

        // 选中相应的 Tab

        fragment.tabLayout?.getTabAt(position)?.select()
    }
}

// 分类页切换的回调（原 WallpaperPageChangeCallback.2.kt）。
class CategoryPageChangeCallback(
    private val fragment: WallpaperFragment,
    private val categories: List<CategoryModel>?
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // A null category name is stored as an empty string.
        fragment.currentCategory = categories!![position].category ?: ""
        fragment.tabLayout?.getTabAt(position)?.select()
    }
}
