/*
 * Adds a gap of spacing pixels above each grid item outside the first row, and leaves the left,
 * right and bottom offsets at zero.
 */
package com.calnevia.wallpaper.feed.dialog.tools.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? GridLayoutManager
        // Row is position divided by span count. With 4 spans, positions 0 to 3 are row 0 and get
        // no offset, and position 4 is row 1. NO_POSITION (-1) divides to row 0. Without a
        // GridLayoutManager the row stays 0.
        val row = layoutManager?.let { position / it.spanCount } ?: 0
        if(row > 0) {
            outRect.top = spacing
        }
    }
}
