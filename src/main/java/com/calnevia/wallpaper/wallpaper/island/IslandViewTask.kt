/*
 * Runnables posted on a HappyIslandView, with the constructor's type picking the action. Type 0
 * starts a one-second linear spin from 0 to 2π while the view is still excited. Update listener 0
 * feeds the spin into excitementAngle, and end listener 0 schedules the excitement end task 3 s
 * later. Any other type hides the speech bubble.
 */
package com.calnevia.wallpaper.wallpaper.island

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import kotlin.math.PI

class IslandViewTask(
    private val view: HappyIslandView,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (view.animalState == IslandEnums.AnimalState.EXCITEMENT) {
                    // 动画逻辑
                    view.excitementAnimator = ValueAnimator.ofFloat(0f, 2 * PI.toFloat()).apply {
                        duration = 1000
                        interpolator = LinearInterpolator()
                        addUpdateListener(
                            IslandAnimatorUpdateListener(
                                view,
                                0
                            )
                        )
                        addListener(
                            IslandAnimatorListener(
                                view,
                                0
                            )
                        )
                        start()
                    }
                }
            }
            else -> {
                // IslandAnimatorListener type 1 posts this branch 3 s later. It clears visibility,
                // alpha and text together so the bubble draws as empty.
                view.apply {
                    bubbleVisible = false
                    bubbleAlpha = 0f
                    bubbleText = ""
                    invalidate()
                }
            }
        }
    }

}
