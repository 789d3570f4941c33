/*
 * A SwipeRefreshLayout that gives up on a gesture once it turns sideways. When a move strays past
 * the touch slop horizontally from where the finger went down, interception is declined so child
 * views can take the drag.
 */
package com.calnevia.wallpaper.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class MySwipeRefreshLayout : SwipeRefreshLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Set only on ACTION_DOWN, so distance is measured from the start of the gesture rather than
     * from the previous move.
     */
    private var lastTouchX = 0F

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
            }

            MotionEvent.ACTION_MOVE -> {
                val currentTouchX: Float = ev.x
                // Only x is checked. With a slop of 16 px, a press at x=100 that moves to x=120
                // gives 20 > 16 and returns false. Vertical pulls still reach the superclass.
                if (abs(currentTouchX - lastTouchX) > touchSlop) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
