/*
 * Turns touches on a finger-ripple item into ripples: mode 0 handles the item view and any other
 * value handles its animation container. It always returns false, so it never consumes an event
 * and the view's own handling still runs.
 */
package app.feed.interact

import android.view.MotionEvent
import android.view.View
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractFingerDelegate.InteractFeedItemViewHolder

internal class FingerTouchListener(
    private val holder: InteractFeedItemViewHolder,
    private val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> { // itemView
                holder.apply {
                    // With animation turned off, the item view makes no ripples and the effect
                    // receives no events.
                    if (animationEnabled) {
                        // Every event goes to the effect, and the first read of the Lazy value
                        // creates it.
                        effectLazy.value.onTouchEvent(event)
                        when (event.action) {
                            MotionEvent.ACTION_MOVE -> {
                                // A new ripple appears only after the finger has moved more than
                                // rippleSize from the last ripple on either axis. With rippleSize
                                // 20 and the last ripple at (100, 100), a move to (115, 125)
                                // qualifies through y.
                                if (Math.abs(event.x - touchX) > rippleSize || Math.abs(event.y - touchY) > rippleSize) {
                                    InteractFeedItemViewHolder.createRipple(holder, event.x, event.y)
                                    touchX = event.x
                                    touchY = event.y
                                }
                            }

                            MotionEvent.ACTION_DOWN -> {
                                InteractFeedItemViewHolder.createRipple(holder, event.x, event.y)
                                touchX = event.x
                                touchY = event.y
                            }

                            else -> {
                                // 其他事件不做处理
                            }
                        }
                    }
                }
            }

            else -> { // animationContainer
                // Unlike the item view branch, this one adds a ripple on every DOWN and MOVE, with
                // no spacing and no animationEnabled check.
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> {
                        InteractFeedItemViewHolder.createRipple(holder, event.x, event.y)
                    }

                    else -> {
                        // 其他事件不做处理
                    }
                }
            }
        }
        return false
    }
}
