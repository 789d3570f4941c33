/*
 * Detects an upward drag on this container and reports it once the finger has travelled far
 * enough. The GestureDetectorCompat receives the touch stream from onTouchEvent, and its onScroll
 * callback compares the current pointer y with the y where the gesture started. When the upward
 * travel reaches swipeThreshold, the optional OnSwipeCloseListener is called and the event counts
 * as consumed. Callers can replace the listener and the threshold at any time, because both are
 * read on each scroll event.
 */
package com.calnevia.wallpaper.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat

import com.calnevia.wallpaper.utils.WallpaperLog

/**
 * 支持滑动关闭的 FrameLayout
 * 当纵向滑动距离超过阈值时触发关闭回调
 */
class SwipeCloseFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSwipeCloseListener {
        fun onSwipeClose()
    }

    private var onSwipeCloseListener: OnSwipeCloseListener? = null
    /**
     * Measured in raw pixels of upward travel from the gesture's starting point, not in dp.
     */
    private var swipeThreshold = 200f // 滑动阈值

    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // 只处理 distanceY 为正的滚动
            if (distanceY > 0) {
                // A positive distanceY means the finger moved up since the last event, so this
                // value is negative for an upward swipe. For example, a touch down at y=900 that
                // is now at y=650 gives -250, and 250 >= 200 triggers the listener. With no start
                // event, the current y is measured from 0.
                val swipeDistance = e2.y - (e1?.y ?: 0f)
                WallpaperLog.debug("SwipeCloseFrameLayout", "swipeDistance:$swipeDistance, swipeThreshold:$swipeThreshold")
                if (-swipeDistance >= swipeThreshold)  {
                    // The listener can be called again on each later upward scroll event that is
                    // still past the threshold.
                    onSwipeCloseListener?.onSwipeClose()
                    return true
                }
            }
            return false
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events the detector reports as handled are consumed here, and the rest fall back to
        // normal FrameLayout touch handling.
        return if (gestureDetector.onTouchEvent(event)) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * 设置滑动关闭监听器
     */
    fun setOnSwipeCloseListener(listener: OnSwipeCloseListener) {
        this.onSwipeCloseListener = listener
    }

    /**
     * 设置滑动阈值（默认200px）
     */
    fun setSwipeThreshold(swipeThreshold: Float) {
        this.swipeThreshold = swipeThreshold
    }
}
