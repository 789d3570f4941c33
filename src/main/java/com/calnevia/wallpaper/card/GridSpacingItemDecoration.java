/*
 * Sets grid item insets in a RecyclerView from the item's column so gaps between neighbours equal
 * spacing; includeEdge adds padding on the outer sides.
 */
package com.calnevia.wallpaper.card;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public boolean includeEdge;
    public int spacing;
    public int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int column = childAdapterPosition % this.spanCount;
        boolean includeEdge = this.includeEdge;
        int spacing = this.spacing;
        if (includeEdge) {
            int spanCount = this.spanCount;
            // With spacing 12 and spanCount 3, columns 0 to 2 get left 12, 8, 4 and right 4, 8,
            // 12: inner gaps are 4+8=12 and both outer edges get 12.
            rect.left = spacing - ((column * spacing) / spanCount);
            rect.right = ((column + 1) * spacing) / spanCount;
            // Only the first row gets a top inset, while every row gets a bottom one.
            if (childAdapterPosition < spanCount) {
                rect.top = spacing;
            }
            rect.bottom = spacing;
            return;
        }
        int spanCount = this.spanCount;
        // Same numbers without edges: left 0, 4, 8 and right 8, 4, 0, so inner gaps stay 12 and
        // outer sides are flush.
        rect.left = (column * spacing) / spanCount;
        rect.right = spacing - (((column + 1) * spacing) / spanCount);
        if (childAdapterPosition >= spanCount) {
            rect.top = spacing;
        }
    }
}
