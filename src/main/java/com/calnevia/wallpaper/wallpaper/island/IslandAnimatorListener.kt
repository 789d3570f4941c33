/*
 * Runs one end-of-animation action on a HappyIslandView, chosen by the constructor's type. Type 0
 * schedules the excitement end task 3 s later while the view is still excited. Type 1 schedules
 * the speech bubble to hide after 3 s, type 2 resets the animals, and any other type levels the
 * tilt and redraws.
 */
package com.calnevia.wallpaper.wallpaper.island

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class IslandAnimatorListener(
    private val view: HappyIslandView,
    private val type: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                if (view.animalState == IslandEnums.AnimalState.EXCITEMENT) {
                    val endTask = view.excitementEndTask
                    // The task is removed before it is posted, so repeated animation ends leave
                    // only one pending excitement end task.
                    view.removeCallbacks(endTask)
                    view.excitementAngle = 0f
                    view.postDelayed(endTask, 3000)
                }
            }
            1 -> {
                view.bubbleHideTask = IslandViewTask(view, 1)
                // This posts through the view's Handler, which Android gives only while the view
                // is attached.
                view.handler.postDelayed(view.bubbleHideTask!!, 3000)
            }
            2 -> {
                view.resetAnimals()
            }
            else -> {
                view.tiltAngle = 0f
                view.invalidate()
            }
        }
    }

}
