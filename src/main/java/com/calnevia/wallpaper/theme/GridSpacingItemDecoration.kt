/*
 * Spaces a four-column grid with only right and top offsets, so the left column, last column and
 * first row stay flush with the grid's edges.
 */
package com.calnevia.wallpaper.theme

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    private val spanCount = 4 // 列数

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val currentPosition = parent.getChildAdapterPosition(view)
        // Example: position 5 gives column 1, so it gets right and top spacing, while position 3
        // is the last column of row one and gets neither.
        val column = currentPosition % spanCount

        if (column < spanCount - 1) {
            outRect.right = spacing // 设置列之间的间距
        }

        if (currentPosition >= spanCount) {
            outRect.top = spacing // 设置行之间的间距
        }
    }
}
