/*
 * Puts spacing to the right of each item in a horizontal list except the last, so gaps appear only
 * between items.
 */
package com.calnevia.wallpaper.commercial

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = spacing

        parent.adapter?.let { adapter ->
            val itemCount = adapter.itemCount
            val position = parent.getChildAdapterPosition(view)
            // With five items, positions 0 to 3 get the gap and position 4 ends flush with the
            // list's end.
            if (position == itemCount - 1) {
                outRect.right = 0
            }
        }
    }
}
