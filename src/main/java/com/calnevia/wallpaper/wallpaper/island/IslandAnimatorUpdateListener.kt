/*
 * Per-frame update listeners that push animator output into HappyIslandView fields and request a
 * redraw, with the constructor's type picking the field. Types 0–3, 7 and 8 copy the Float
 * animated value into one field each. Types 4 and 5 only redraw. Type 6 moves every fish one step,
 * and any other type runs a time-throttled weather refresh.
 */
package com.calnevia.wallpaper.wallpaper.island

import android.animation.ValueAnimator
import kotlin.math.cos
import kotlin.math.sin

class IslandAnimatorUpdateListener(
    private val view: HappyIslandView,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // The cast needs a float animator (ValueAnimator.ofFloat); any other value type
                // throws ClassCastException.
                view.excitementAngle = animation.animatedValue as Float
                view.invalidate()
            }
            1 -> {
                view.bounceX = animation.animatedValue as Float
                view.invalidate()
            }
            2 -> {
                view.bounceY = animation.animatedValue as Float
                view.invalidate()
            }
            3 -> {
                view.bounceScale = animation.animatedValue as Float
                view.invalidate()
            }
            // Types 4 and 5 change no view state here and only trigger a redraw.
            4 -> {
                val value = animation.animatedValue as Float
                view.invalidate()
            }
            5 -> {
                val value = animation.animatedValue as Float
                view.invalidate()
            }
            6 -> {
                // Dimensions are read on every frame, so the swimming area follows any resize of
                // the view.
                val screenWidth = view.width.toFloat()
                val screenHeight = view.height.toFloat()
                // The water band runs from 75% of the height down to 80 px above the bottom; a
                // height of 2000 gives a band from 1500 to 1920.
                val waterStartYTemp =
                    screenHeight * 0.75f // In update listener, these are recalculated based on view dims. Using view dims.
                val waterEndYTemp = screenHeight - 80f

                view.fishes.forEach { fish ->
                    // 更新换向计时器
                    fish.directionChangeTimer += 0.016666668f
                    if (fish.directionChangeTimer >= fish.directionChangeInterval) {
                        // 更平滑的方向变化
                        val newDirection = Math.random().toFloat() * 2f * Math.PI.toFloat()
                        // The new direction is a 90/10 blend of the old angle and a random one.
                        // With direction 0 and a random 3.0, the result is 0.3 rad.
                        fish.direction = fish.direction * 0.9f + newDirection * 0.1f // 渐变方向
                        // The fish faces right when the angle is below π/2 or above 3π/2, where
                        // the cosine, and so dx, is positive.
                        fish.isFacingRight =
                            fish.direction < (Math.PI / 2).toFloat() || fish.direction > (3 * Math.PI / 2).toFloat()
                        fish.directionChangeTimer = 0f
                        fish.directionChangeInterval =
                            3f + 3f * Math.random().toFloat() // 3到6秒再次改变方向
                    }

                    // 基于方向移动
                    val dx = cos(fish.direction) * fish.speed * 0.8f // 减缓速度
                    val dy = sin(fish.direction) * fish.speed * 0.8f
                    fish.x += dx
                    fish.y += dy

                    // 边界检测 - 碰到边界时反向
                    if (fish.x < 0) {
                        fish.x = 0f
                        fish.direction = 0f
                        fish.isFacingRight = true
                        fish.directionChangeTimer = 0f
                        fish.directionChangeInterval =
                            3f + 2f * Math.random().toFloat() // 3-5秒内改变方向
                    } else if (fish.x > screenWidth) {
                        fish.x = screenWidth
                        fish.direction = Math.PI.toFloat()
                        fish.isFacingRight = false
                        fish.directionChangeTimer = 0f
                        fish.directionChangeInterval = 3f + 2f * Math.random().toFloat()
                    }

                    // Above the water line, the fish is pushed 20 px below it and aimed at π/2,
                    // which points down the screen because screen y grows downward.
                    if (fish.y < waterStartYTemp) { // Use local temp variable
                        fish.y = waterStartYTemp + 20f
                        fish.direction = (Math.PI / 2).toFloat() // 向下游动
                        fish.directionChangeTimer = 0f
                        fish.directionChangeInterval = 3f + 2f * Math.random().toFloat()
                        fish.isFacingRight = true
                    } else if (fish.y > waterEndYTemp) { // Use local temp variable
                        fish.y = waterEndYTemp
                        fish.direction = (3 * Math.PI / 2).toFloat() // 向上游动
                        fish.directionChangeTimer = 0f
                        fish.directionChangeInterval = 3f + 2f * Math.random().toFloat()
                        fish.isFacingRight = true
                    }
                }
                // One redraw covers all fish after they have moved, not one redraw per fish.
                view.invalidate()
            }
            7 -> {
                view.tiltAngle = animation.animatedValue as Float
                view.invalidate()
            }
            8 -> {
                view.bubbleAlpha = animation.animatedValue as Float
                view.invalidate()
            }
            else -> {
                view.apply {
                    // 每30分钟最多刷新一次，刷新次数用完后不再刷新
                    val currentTime = System.currentTimeMillis()
                    // 1,800,000 ms is 30 minutes. refreshCount caps the total: with a count of 2,
                    // at most two more refreshes happen, however often this branch runs.
                    if (currentTime - lastRefreshTime >= 1800000L && refreshCount > 0) {
                        refreshCount--
                        lastRefreshTime = currentTime
                        refreshWeather()
                    }
                }
            }
        }
    }

}
