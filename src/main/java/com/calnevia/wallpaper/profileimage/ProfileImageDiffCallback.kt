/*
 * Tells DiffUtil how two snapshots of the mixed image list relate, so that only changed rows are
 * rebound. Two image models are the same row when their ids match, and they are unchanged when
 * they are equal. A loading row or a footer row matches any other row of its own type. Rows of
 * different types never match.
 */
package com.calnevia.wallpaper.profileimage

import androidx.recyclerview.widget.DiffUtil
import app.footer.FooterItem
import app.footer.LoadingItem
import com.calnevia.wallpaper.model.ProfileImageModel

class ProfileImageDiffCallback(
    private val oldList: ArrayList<Any>,
    private val newList: ArrayList<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem is ProfileImageModel && newItem is ProfileImageModel) {
            oldItem.id == newItem.id
        } else if (oldItem is LoadingItem && newItem is LoadingItem) {
            true
        } else oldItem is FooterItem && newItem is FooterItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Uses the model's equals, so a row that keeps its id but has changed fields is treated as
        // changed and rebound.
        return if (oldItem is ProfileImageModel && newItem is ProfileImageModel) {
            oldItem == newItem
        } else if (oldItem is LoadingItem && newItem is LoadingItem) {
            true
        } else oldItem is FooterItem && newItem is FooterItem
    }


}
