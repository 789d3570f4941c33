/*
 * Hides one of four parts of the clock screen when its hide animation ends, picked by the index
 * given at construction. It then restores the properties the animation changed, so the next time
 * the view is shown it starts opaque and in place.
 */
package app.tomato.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity

/**
 * Index 0 is the title bar, 1 the bottom bar and 2 the current task card; any other value is the
 * quick actions layout.
 */
class AnimatorEndListener(private val activity: TomatoClockActivity, private val caseIndex: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (caseIndex) {
            0 -> {
                activity.binding.titlebarLL.visibility = android.view.View.GONE
                activity.binding.titlebarLL.alpha = 1f // 恢复透明度
            }
            1 -> {
                activity.binding.bottomBar.visibility = android.view.View.GONE
                activity.binding.bottomBar.alpha = 1f // 恢复透明度
                // Only the bottom bar also moves during its animation, so only it needs its offset
                // reset.
                activity.binding.bottomBar.translationY = 0f // 恢复位置
            }
            2 -> {
                activity.binding.currentTaskCard.visibility = android.view.View.GONE
                activity.binding.currentTaskCard.alpha = 1f // 恢复透明度
            }
            else -> {
                activity.binding.quickActionsLayout.visibility = android.view.View.GONE
                activity.binding.quickActionsLayout.alpha = 1f // 恢复透明度
            }
        }
    }
}
