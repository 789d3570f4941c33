/*
 * Spaces grid cells: half the spacing on each side, a full gap below, and a top gap only for
 * positions 0 to 2, the first row of a three-column grid.
 */
package com.calnevia.wallpaper.commercial

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(private val spacing: Int): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With spacing 10, neighbours end up 10 apart and outer cells 5 from the edges.
        outRect.left = spacing / 2
        outRect.right = spacing / 2
        outRect.bottom = spacing

        if (parent.getChildAdapterPosition(view) < 3) {
            outRect.top = spacing
        } else {
            outRect.top = 0
        }
    }
}
