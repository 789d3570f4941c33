/*
 * Routes a click on the AR measure screen by action code: 0 finishes the activity, 1 opens
 * ScaleMeasureActivity, and any other code resets the current measurement.
 */
package app.measure.ui

import android.content.Intent
import android.view.View
import com.calnevia.wallpaper.measure.ARMeasureActivity
import com.calnevia.wallpaper.measure.scale.ScaleMeasureActivity

class ARMeasureClickListener(val activity: ARMeasureActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.startActivity(Intent(activity, ScaleMeasureActivity::class.java))
            }
            else -> {
                activity.resetMeasurement()
            }
        }
    }
}
