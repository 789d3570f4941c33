package app.galsatia.listeners

import android.view.View
import android.view.animation.Animation

/** End of the skin screen's bottom-panel slide: type 1 (slide out) hides the panel, 0 (slide in) keeps it shown. */
class CenterVideoRunnable(private val view: View, private val type: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = if (type == 1) View.GONE else View.VISIBLE
    }
}
