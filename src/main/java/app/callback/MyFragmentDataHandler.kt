/*
 * Acts as a LiveData callback for MyFragment, with its mode choosing which view update to run on
 * the value received. One mode fills the profile counters. Another builds the category tabs and
 * the ViewPager pages, and the last stops the swipe-refresh spinner. Every branch returns Unit.
 */
package app.callback

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.model.ProfileInfoModel
import com.calnevia.wallpaper.my.MyFragment
import com.calnevia.wallpaper.my.WallpaperPageChangeCallback
import com.calnevia.wallpaper.my.wallpaper.MyWallpaperCardFragment
import com.calnevia.wallpaper.wallpaper.WallpaperAdapter
import app.model.CategoryModel2

/**
 * MyFragment 的 observe 合并处理器。
 */
class MyFragmentDataHandler(val fragment: MyFragment, val mode: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> { // 个人信息
                // A null profile returns at once, leaving the counters as they were.
                val model = p1 as ProfileInfoModel? ?: return Unit
                // A label key missing from labelInfo shows "0".
                fragment.collectLabelView?.text = model.labelInfo["collect"] ?: "0"
                fragment.likeLabelView?.text = model.labelInfo["like"] ?: "0"
                fragment.aiLabelView?.text = model.labelInfo["ai"] ?: "0"
            }

            1 -> { // 分类列表
                // A null list gives no tabs and an empty adapter, though the listeners below are
                // still registered.
                @Suppress("UNCHECKED_CAST")
                val categoryList = p1 as List<CategoryModel2>?

                fragment.interactTabLayout?.addOnTabSelectedListener(
                    WallpaperTabSelectedListener(fragment)
                )

                // Each time this branch runs it adds another listener and callback, and appends
                // tabs, without removing earlier ones.
                fragment.interactViewPager?.registerOnPageChangeCallback(
                    WallpaperPageChangeCallback(fragment)
                )

                // 未调用 attach()，标签页在下方手动添加
                TabLayoutMediator(
                    fragment.interactTabLayout!!,
                    fragment.interactViewPager!!,
                    WallpaperTabConfigurator(categoryList, 0)
                ).let {
                    // Each category adds one tab and one page in the same order, so tab index n
                    // matches page index n.
                    val fragmentList = arrayListOf<androidx.fragment.app.Fragment>()
                    if (categoryList != null) {
                        for (item in categoryList) {
                            val tabText = fragment.interactTabLayout?.newTab()
                            tabText?.text = item.name
                            if (tabText != null) {
                                fragment.interactTabLayout?.addTab(tabText)
                            }
                            val f = MyWallpaperCardFragment()
                            val bundle = Bundle().apply {
                                // Each page receives its category through the arguments bundle
                                // under this key.
                                putString("wallpaper_fragment_category", item.category)
                            }
                            f.arguments = bundle
                            fragmentList.add(f)
                        }
                    }
                    // The cast fails if the fragment has no activity or the activity is not a
                    // FragmentActivity.
                    fragment.wallpaperAdapter = WallpaperAdapter(
                        fragmentList,
                        (fragment.activity as FragmentActivity)
                    )
                    fragment.interactViewPager?.adapter = fragment.wallpaperAdapter
                    fragment.wallpaperAdapter?.notifyDataSetChanged()
                }
            }

            else -> { // 刷新结束
                // This cast throws ClassCastException for any value that is neither Unit nor null.
                p1 as Unit?
                fragment.swipeRefreshLayout?.isRefreshing = false
            }
        }
        return Unit
    }
}
