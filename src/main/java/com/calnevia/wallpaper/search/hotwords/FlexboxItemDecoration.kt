/*
 * Spaces hot-word chips by giving each item half the gap on every side, so two neighbours together
 * get the full gap. For example, horizontalSpacing 30 gives 15 + 15, while 31 also gives 15 + 15
 * because of integer division.
 */
package com.calnevia.wallpaper.search.hotwords

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FlexboxItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 设置水平间距
        outRect.left = horizontalSpacing / 2
        outRect.right = horizontalSpacing / 2

        // 设置垂直间距
        outRect.top = verticalSpacing / 2
        outRect.bottom = verticalSpacing / 2
    }
}
