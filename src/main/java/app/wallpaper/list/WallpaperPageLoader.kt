/*
 * Callback for list data on a wallpaper card fragment. Kind 0 handles a page result: it drops a
 * trailing loading marker, advances the page and appends the new wallpapers. When data.isOver is
 * true it instead marks the end and adds a footer, and in both cases it then clears loadingMore so
 * another page can be requested. Other kinds take a category string and reload from scratch when
 * it matches the fragment's category.
 */
package app.wallpaper.list

import app.footer.FooterItem
import app.footer.LoadingItem
import com.calnevia.wallpaper.card.WallpaperCardFragment
import com.calnevia.wallpaper.model.WallpaperItemBean

class WallpaperPageLoader(
    private val fragment: WallpaperCardFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val itemBean = (p1 as WallpaperItemBean)
                val currentItems = fragment.items
                // The marker is removed from a copy that is passed to replaceItems, not by editing
                // fragment.items in place.
                if (currentItems.isNotEmpty() && currentItems.last() is LoadingItem) {
                    val newItems = ArrayList(currentItems)
                    newItems.removeAt(newItems.size - 1)
                    fragment.replaceItems(newItems)
                }
                fragment.page += 1

                // Null data counts as more pages; only isOver returning true marks the end.
                val hasMore = itemBean.data?.isOver != true
                if (hasMore) {
                    fragment.reachedEnd = false
                    itemBean.data?.wallpaperItemModels?.let { fragment.appendItems(it) }
                } else {
                    fragment.reachedEnd = true
                    if (currentItems.isNotEmpty() && currentItems.last() !is FooterItem) {
                        val newItems = ArrayList(currentItems)
                        newItems.addAll(listOf(FooterItem()))
                        fragment.replaceItems(newItems)
                    }
                }
                fragment.loadingMore = false
            }
            else -> {
                if ((p1 as String) == fragment.category) {
                    fragment.loadData(reset = true, fromInit = false)
                }

            }
        }

    }
}
