/*
 * Draws a one-pixel horizontal divider between list rows. getItemOffsets reserves a 1px gap below
 * every item except the last adapter item, and onDraw paints a rectangle in that gap under each
 * visible child except the last one on screen.
 */
package com.calnevia.wallpaper.my.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.main.MainApplication;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint = new Paint();
    public final int dividerHeight = 1;

    public MyDividerItemDecoration() {
        // Reads MainApplication.instance, so the decoration can only be built after the
        // application has attached its base context.
        dividerPaint.setColor(MainApplication.instance.getColor(R.color.home_bottom_divider));
        dividerPaint.setStrokeWidth(1f);
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Add space to the bottom of the item for the divider
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the child's bottom margin places the divider inside the gap that
            // getItemOffsets reserved. It spans the parent's padded width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

}
