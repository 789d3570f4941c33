/*
 * Handles paging results for MyWallpaperCardFragment, chosen by kind. With kind 0 the event is a
 * WallpaperItemBean for the next page. A trailing LoadingItem is dropped, then either reachedEnd
 * is set and a FooterItem added, or the page counter advances and the new items are appended.
 * loadingMore is then cleared and the adapter refreshed. Any other kind resets page to 1 and calls
 * requestData(true).
 */
package app.mywallpaper

import app.footer.FooterItem
import app.footer.LoadingItem
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.my.wallpaper.MyWallpaperCardFragment

class WallpaperLoadCallback(private val fragment: MyWallpaperCardFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val it = event as WallpaperItemBean
                val items = fragment.items
                
                // The size check comes first, so an empty list never reaches the h lookup.
                if (items.size > 0 && androidx.constraintlayout.core.dsl.a_2.h(items, 1) is LoadingItem) {
                    items.remove(items[items.size - 1])
                }

                val data = it.data
                // A null data counts as not over, so the else branch advances the page but adds no
                // items.
                if (data != null && data.isOver) {
                    fragment.reachedEnd = true
                    // A FooterItem is added only when the h lookup does not already yield one.
                    if (androidx.constraintlayout.core.dsl.a_2.h(items, 1) !is FooterItem) {
                        items.add(FooterItem())
                    }
                } else {
                    fragment.reachedEnd = false
                    fragment.page = fragment.page + 1
                    it.data?.wallpaperItemModels?.let { items.addAll(it) }
                }
                
                // loadingMore is reset on both paths, whether or not the end was reached.
                fragment.loadingMore = false
                fragment.adapter.notifyDataSetChanged()
            }
            else -> {
                fragment.page = 1
                fragment.requestData(true)
            }
        }
    }
}
