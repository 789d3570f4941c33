/*
 * Tells DiffUtil how two ListEntry snapshots differ. Items match by id, and matched items count as
 * unchanged when name, isVideo and path are equal. The two sizes bound the positions DiffUtil
 * passes back.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import media.ListEntry

class ItemDiffCallback(
    val oldList: ArrayList<ListEntry>,
    val newList: ArrayList<ListEntry>) : DiffUtil.Callback() {
    //第一个回调,判断item是否相同,相当于标识
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
    //第二个回调,判断item的内容是否相同 在上面的区间中返回true，才会调用这个函数,判断内容是否发生改变
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]; val newItem = newList[newItemPosition]
        // Fields other than these three are ignored, so a change elsewhere in an entry reports
        // unchanged and the row is not rebound.
        return oldItem.name == newItem.name && oldItem.isVideo == newItem.isVideo && oldItem.path == newItem.path
    }
    override fun getOldListSize(): Int { return oldList.size }

    override fun getNewListSize(): Int { return newList.size }
}
