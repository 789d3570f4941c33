package app.charge

import com.calnevia.wallpaper.charge.ChargingFloatActivity
import com.calnevia.wallpaper.view.SwipeCloseFrameLayout

/** Swiping the charging screen up closes it. */
class SwipeCloseListener(private val activity: ChargingFloatActivity) : SwipeCloseFrameLayout.OnSwipeCloseListener {
    override fun onSwipeClose() {
        activity.finish()
    }
}
