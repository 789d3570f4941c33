/*
 * Handles events for WallpaperFragment, chosen by kind. With kind 0, a PullRefreshEvent whose
 * curType matches the fragment's wallpaperType re-posts the current category to the view model's
 * categoryList. Any other kind takes a list of CategoryModel and makes the first entry the current
 * category. It then builds one tab and one WallpaperCardFragment per category, each given its
 * category and the fragment's wallpaperType, and sets them on the pager through a
 * WallpaperAdapter.
 */
package app.wallpaper

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callback.WallpaperTabConfigurator
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.card.WallpaperCardFragment
import com.calnevia.wallpaper.event.PullRefreshEvent
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.wallpaper.CategoryPageChangeCallback
import com.calnevia.wallpaper.wallpaper.WallpaperAdapter
import com.calnevia.wallpaper.wallpaper.WallpaperFragment

class WallpaperEventCallback(private val fragment: WallpaperFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val pullRefreshEvent = event as PullRefreshEvent
                // Refresh events for other wallpaper types are ignored.
                if (pullRefreshEvent.curType == fragment.wallpaperType) {
                    fragment.viewModel.categoryList.postValue(fragment.currentCategory)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = event as List<CategoryModel>?
                if (!list.isNullOrEmpty()) {
                    // The first category becomes the current one. A null category is stored as "".
                    fragment.currentCategory = list[0].category ?: ""
                    // Categories are appended, so a second call keeps the entries from the first
                    // call in wallpapers.
                    fragment.wallpapers.addAll(list)
                }
                
                fragment.tabLayout?.addOnTabSelectedListener(HeaderBuilder(fragment))
                
                val fragmentList = ArrayList<Fragment>()
                // The callback receives the list itself, which may be null.
                fragment.viewPager?.registerOnPageChangeCallback(CategoryPageChangeCallback(fragment, list))
                
                // tabLayout and viewPager must be non-null here, or the !! throws a
                // NullPointerException.
                TabLayoutMediator(
                    fragment.tabLayout!!,
                    fragment.viewPager!!,
                    WallpaperTabConfigurator(list, 2)
                )
                
                // Every category gets both a tab and a page, so tab and page indices match; three
                // categories give three tabs and three pages.
                list?.forEach { category ->
                    val tab = fragment.tabLayout?.newTab()
                    tab?.text = category.name
                    if (tab != null) {
                        fragment.tabLayout?.addTab(tab)
                    }
                    val cardFragment = WallpaperCardFragment()
                    val args = Bundle()
                    // Each page learns its category and source only through these arguments.
                    args.putString("wallpaper_fragment_category", category.category)
                    args.putString("wallpaper_fragment_source", fragment.wallpaperType)
                    cardFragment.arguments = args
                    fragmentList.add(cardFragment)
                }
                
                // The cast requires the fragment to be attached to a FragmentActivity.
                fragment.wallpaperAdapter = WallpaperAdapter(fragmentList, fragment.activity as FragmentActivity)
                fragment.viewPager?.adapter = fragment.wallpaperAdapter
                // This runs after the adapter is set on the pager, so the pager sees the full page
                // list.
                fragment.wallpaperAdapter?.notifyDataSetChanged()
            }
        }
    }
}
