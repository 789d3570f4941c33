/*
 * Feeds each touch to the activity's gesture detector and logs the result, with index 0 tagging
 * the log as the scroll view and any other index as the core layout.
 */
package app.tomato.ui

import android.view.MotionEvent
import android.view.View
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.utils.WallpaperLog

class TomatoTouchListener(
    private val activity: TomatoClockActivity,
    private val caseIndex: Int
) : View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ): Boolean {
        val handled = activity.gestureDetector?.onTouchEvent(event)
        when (caseIndex) {
            0 -> WallpaperLog.debug(
                "TomatoClockActivity_LOG",
                "contentScrollView onTouch: action=${event.action}, handled=$handled"
            )
            else -> WallpaperLog.debug(
                "TomatoClockActivity_LOG",
                "coreTomatoLL onTouch: action=${event.action}, handled=$handled"
            )
        }
        // Returning false leaves the event unconsumed, so the view still runs its own handling.
        return false
    }
}
