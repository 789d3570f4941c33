package app.animation

import android.graphics.drawable.Animatable
import c3.h_2
import y1.f
import z1.a_2

/**
 * The field s gets the milliseconds between submit (c) and the final image (a). The start value -1
 * holds until c runs.
 */
class AnimatedImageTimingListener(val drawable: a_2) : f<h_2?>() {
    var startTimeMillis: Long = -1L // Initialize to an invalid value

    override fun c(callerContext: Any?, id: String) {
        startTimeMillis = System.currentTimeMillis() // Record start time when the image is submitted
    }

    override fun a(id: String, imageInfo: h_2?, anim: Animatable?) {
        val endTimeMillis = System.currentTimeMillis() // Record end time
        // Set the calculated time span to the drawable
        drawable.s = endTimeMillis - startTimeMillis
        // Invalidate the drawable to trigger a redraw
        drawable.invalidateSelf()
    }
}
