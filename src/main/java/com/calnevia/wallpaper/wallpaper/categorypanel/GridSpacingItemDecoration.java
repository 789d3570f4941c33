/*
 * Spaces grid items evenly by setting each item's offsets from its column, which is its adapter
 * position modulo spanCount. spanCount must be above zero, because the code divides by it and uses
 * it as a modulus.
 */
package com.calnevia.wallpaper.wallpaper.categorypanel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int column = position % spanCount;
        boolean includeEdge = this.includeEdge;
        int spacing = this.spacing;
        if (includeEdge) {
            // Edge mode example, with spanCount 3 and spacing 30: the columns get left/right
            // offsets of 30/10, 20/20 and 10/30, so both outer edges and every inner gap (10 + 20)
            // equal 30.
            outRect.left = spacing - column * spacing / spanCount;
            column++;
            outRect.right = column * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same numbers give 0/20, 10/10 and 20/0. The outer sides stay
            // flush, inner gaps still add up to 30, and only rows after the first get a top
            // offset.
            outRect.left = column * spacing / spanCount;
            column++;
            outRect.right = spacing - column * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
