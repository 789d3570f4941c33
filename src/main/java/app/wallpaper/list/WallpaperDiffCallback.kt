/*
 * DiffUtil callback for mixed lists of wallpaper models, loading markers and footers. Wallpapers
 * are matched by id and count as unchanged only when id, large image URL and title all agree. A
 * loading or footer marker matches any marker of the same class, and every other pairing counts as
 * different.
 */
package app.wallpaper.list

import androidx.recyclerview.widget.DiffUtil
import app.footer.FooterItem
import app.footer.LoadingItem
import com.calnevia.wallpaper.model.WallpaperItemModel

class WallpaperDiffCallback constructor(
    private val oldList: ArrayList<Any>,
    private val newList: ArrayList<Any>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem is WallpaperItemModel && newItem is WallpaperItemModel) {
            oldItem.id == newItem.id
        } else {
            // && binds tighter than ||, so this is true only when both are LoadingItem or both are
            // FooterItem.
            oldItem is LoadingItem && newItem is LoadingItem || oldItem is FooterItem && newItem is FooterItem
        }
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem is WallpaperItemModel && newItem is WallpaperItemModel) {
            oldItem.id == newItem.id && oldItem.imageBigUrl == newItem.imageBigUrl && oldItem.title == newItem.title
        } else {
            oldItem is LoadingItem && newItem is LoadingItem || oldItem is FooterItem && newItem is FooterItem
        }
    }
}
