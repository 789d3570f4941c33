/*
 * Animates the settings panel's height: on each frame it writes the animator's current value into
 * the panel's layout params, and every mode does this the same way.
 */
package app.fingertip.listeners

import android.animation.ValueAnimator
import com.calnevia.wallpaper.fingertip.FingertipActivity

class FingertipAnimatorListener(
    val activity: FingertipActivity,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Update layout height of effectSelectorContainer
                val height = animation.animatedValue as Int
                val params = activity.binding.settingsPanel.layoutParams
                params.height = height
                // Assigning the params back makes the view request a new layout; changing the
                // height field alone would not redraw it.
                activity.binding.settingsPanel.layoutParams = params
            }
            else -> {
                // Update layout height of effectSelectorContainer
                val height = animation.animatedValue as Int
                val params = activity.binding.settingsPanel.layoutParams
                params.height = height
                activity.binding.settingsPanel.layoutParams = params
            }
        }
    }
}
