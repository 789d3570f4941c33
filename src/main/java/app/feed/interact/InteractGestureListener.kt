/*
 * Provides gesture callbacks for two users, selected by mode. With 0 the target is a finger-ripple
 * holder, and downs, scrolls and taps draw ripples. With 1 the target is TomatoClockActivity, and
 * a downward fling leaves focus mode. Other modes fall back to the default behaviour, except in
 * onDown, which returns true.
 */
package app.feed.interact

import android.view.GestureDetector
import android.view.MotionEvent
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractFingerDelegate.InteractFeedItemViewHolder
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.utils.WallpaperLog
import kotlin.math.sqrt

internal class InteractGestureListener(
    private val mode: Int,
    private val target: Any
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        return when (mode) {
            0 -> {
                InteractFeedItemViewHolder.createRipple(target as InteractFeedItemViewHolder, e.x, e.y)
                // Returns false so the detector reports the down as not handled; drawing the
                // ripple is all this mode does here.
                false
            }
            // Returns true so that a caller passing the detector's result back keeps receiving the
            // gesture, which the fling check relies on.
            1 -> true
            else -> true
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (mode) {
            0 -> {
                val holder = target as InteractFeedItemViewHolder
                // distanceX and distanceY are the step since the previous scroll callback, so this
                // measures one step. A step of (3, 4) gives 5 and makes no ripple when rippleSize
                // is 20.
                val distance = sqrt((distanceX * distanceX + distanceY * distanceY).toDouble()).toFloat()
                if (distance > holder.rippleSize) {
                    InteractFeedItemViewHolder.createRipple(holder, e2.x, e2.y)
                    holder.touchX = e2.x
                    holder.touchY = e2.y
                }
                false
            }
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (mode) {
            1 -> {
                // Without a start event, no swipe distance can be measured.
                if (e1 == null) return false
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                WallpaperLog.debug("TomatoClockActivity_LOG", "onFling: diffY=$diffY, diffX=$diffX, isFocusMode=${(target as TomatoClockActivity).wasReleased}")

                // Screen y grows downward, so a positive diffY over 100 px that outweighs the
                // horizontal movement counts as a downward swipe.
                if (Math.abs(diffY) > Math.abs(diffX) && diffY > 100) {
                    // 下滑手势，退出专注模式
                    WallpaperLog.debug("TomatoClockActivity_LOG","检测到下滑手势")
                    // Acts only while wasReleased is set, and clearing the flag afterwards stops a
                    // second fling from calling exitFocusMode again.
                    if (target.wasReleased) {
                        WallpaperLog.debug("TomatoClockActivity_LOG", "退出专注模式")
                        target.exitFocusMode()
                        target.wasReleased = false
                        return true
                    }
                }
                false
            }
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (mode) {
            0 -> {
                val holder = target as InteractFeedItemViewHolder
                // The count is set on the ripple view before each tap ripple and stays at 20
                // afterwards.
                holder.rippleView?.particleCount = 20
                holder.rippleView?.createRippleEffect(e.x, e.y)
                false
            }
            else -> super.onSingleTapUp(e)
        }
    }
}
