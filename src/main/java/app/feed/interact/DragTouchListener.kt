/*
 * Drags the foreground image of an interactive feed item under the finger, scales it up the
 * further its centre moves from the middle of the item, and on release lets it coast, bounce off
 * the item edges and shrink back to normal size. All drag state lives on the FeedDragDelegate
 * passed in: last touch point, origin, velocity, running animator and sizes. Every item bound by
 * that delegate therefore shares one set of these values. The delegate must have recorded the
 * origin, view size and drag area before a drag starts. DOWN must come first, since only DOWN sets
 * dragging.
 */
package app.feed.interact

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import app.animation.listeners.AnimationStateListener
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractDragDelegate.InteractFeedItemViewHolder
import kotlin.math.abs

internal class DragTouchListener(
    private val holder: InteractFeedItemViewHolder,
    private val delegate: FeedDragDelegate
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return with(delegate) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 取消正在执行的动画
                    releaseAnimator?.cancel()

                    startTouchX = event.rawX
                    startTouchY = event.rawY
                    dragging = true
                    // Stops the parent, such as a scrolling list, from taking over the gesture
                    // while the view is being dragged.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        // The delta is measured from the previous event, not from the first touch,
                        // because the start point is moved to the current position at the end of
                        // every MOVE.
                        val deltaX: Float = event.rawX - startTouchX
                        val deltaY: Float = event.rawY - startTouchY
                        v.x = v.x + deltaX
                        v.y = v.y + deltaY

                        // 计算缩放因子
                        val centerX = dragAreaWidth / 2f
                        val centerY = dragAreaHeight / 2f
                        // viewWidth and viewHeight are Ints, so half of an odd size is rounded
                        // down before it is added.
                        val viewCenterX = v.x + viewWidth / 2 - centerX
                        val viewCenterY = v.y + viewHeight / 2 - centerY
                        // Scale grows with the distance of the view centre from the middle of the
                        // area: 1.0 at the middle, 1.5 at an edge. For example, with dragAreaWidth
                        // 1000 and a centre offset of 250, the scale is 1 + 0.5 * 250 / 500 =
                        // 1.25.
                        val scaleX = 1 + 0.5f * (abs(viewCenterX) / (dragAreaWidth / 2f))
                        val scaleY = 1 + 0.5f * (abs(viewCenterY) / (dragAreaHeight / 2f))
                        v.scaleX = scaleX
                        v.scaleY = scaleY

                        lastX = v.x
                        lastY = v.y
                        // Moving the start point here makes the next MOVE add only the new
                        // movement; without it the view would jump by the whole distance since
                        // DOWN on every event.
                        startTouchX = event.rawX
                        startTouchY = event.rawY
                    }
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        dragging = false
                        // 计算速度
                        velocityX = (v.x - originX) / 10f
                        velocityY = (v.y - originY) / 10f

                        // 执行滑动动画
                        releaseAnimator?.cancel()

                        val startScaleX = holder.foregroundView.scaleX
                        val startScaleY = holder.foregroundView.scaleY

                        // Each update of this two-second linear run moves the view by the velocity
                        // times 1 - fraction, so the speed falls to zero at the end and the
                        // distance covered depends on how many updates arrive. Bounces write the
                        // reversed velocity back to the delegate, and later updates use it.
                        releaseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 2000
                            interpolator = LinearInterpolator()
                            addUpdateListener { animation ->
                                val fraction = animation.animatedFraction

                                // 计算当前速度（随时间衰减）
                                val currentVelocityX = velocityX * (1 - fraction)
                                val currentVelocityY = velocityY * (1 - fraction)

                                // 更新位置
                                holder.foregroundView.x += currentVelocityX
                                holder.foregroundView.y += currentVelocityY

                                // 边界检查
                                if (holder.foregroundView.x < 0) {
                                    holder.foregroundView.x = 0f
                                    velocityX = -velocityX * 0.5f // 减速反弹
                                } else if (holder.foregroundView.x + holder.foregroundView.width > dragAreaWidth) {
                                    holder.foregroundView.x = (dragAreaWidth - holder.foregroundView.width).toFloat()
                                    velocityX = -velocityX * 0.5f // 减速反弹
                                }

                                if (holder.foregroundView.y < 0) {
                                    holder.foregroundView.y = 0f
                                    velocityY = -velocityY * 0.5f // 减速反弹
                                } else if (holder.foregroundView.y + holder.foregroundView.height > dragAreaHeight) {
                                    holder.foregroundView.y = (dragAreaHeight - holder.foregroundView.height).toFloat()
                                    velocityY = -velocityY * 0.5f // 减速反弹
                                }

                                // 缩放逐步恢复到原尺寸
                                holder.foregroundView.scaleX += (1f - holder.foregroundView.scaleX) * fraction
                                holder.foregroundView.scaleY += (1f - holder.foregroundView.scaleY) * fraction
                            }
                            addListener(
                                AnimationStateListener(
                                    holder = holder, delegate = delegate
                                )
                            )
                            start()
                        }
                    }
                    // Runs for UP and CANCEL whether or not a drag was active, so the parent gets
                    // interception back in both cases.
                    v.parent.requestDisallowInterceptTouchEvent(false)

                    // 如果移动距离小于阈值，认为是点击
                    if (abs(v.x - originX) < 10f && abs(v.y - originY) < 10f) {
                        return false
                    }
                    true
                }

                else -> false
            }
        }
    }
}
