package app.fingertip.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.wallpaper.island.HappyIslandFragment

class FingertipAnimatorEndListener(
    val mode: Int,
    val target: Any
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The type of target must match mode: 0 and 1 cast it to FingertipActivity, other values
        // to HappyIslandFragment. A mismatch throws ClassCastException.
        when (mode) {
            0 -> {
                // FingertipActivity: hide the container once the animation ends
                val activity = target as FingertipActivity
                activity.binding.settingsPanel.visibility = View.GONE
                // Reset layout params height to WRAP_CONTENT
                val params = activity.binding.settingsPanel.layoutParams
                // Reset the fixed animated height, or the container stays pinned at the last
                // frame's height when it is shown again.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                activity.binding.settingsPanel.layoutParams = params
            }
            1 -> {
                // FingertipActivity: keep the container visible
                val activity = target as FingertipActivity
                // Reset layout params height to WRAP_CONTENT
                val params = activity.binding.settingsPanel.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                activity.binding.settingsPanel.layoutParams = params
            }
            else -> {
                // HappyIslandFragment: hide the panel if the fragment is still attached
                val fragment = target as HappyIslandFragment
                // The animation can end after the fragment is detached, and binding may then be
                // null, so both are checked.
                if (fragment.isAdded) {
                    fragment.binding?.weatherInfoLayout?.visibility = View.GONE
                }
            }
        }
    }
}
