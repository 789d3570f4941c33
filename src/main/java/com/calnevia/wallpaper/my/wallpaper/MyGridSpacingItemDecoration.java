/*
 * Adds grid gaps around each item based on its column, found as adapter position modulo spanCount,
 * so each item is assumed to take one span. The public fields must be set before layout, and a
 * spanCount of 0 throws ArithmeticException.
 */
package com.calnevia.wallpaper.my.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30, so every inner gap and both outer edges measure 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) {
                /**
                 * topEdge
                 */
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same 3×30 case without edges gives 0/20, 10/10 and 20/0: inner gaps stay 30 and
            // the outer edges are 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            if (position >= spanCount) {
                /**
                 * topEdge
                 */
                outRect.top = spacing;
            }

        }
    }
}
