/*
 * Routes touch events from a view to one of two activities, chosen by kind. Kind 0 casts the host
 * to VRActivity and turns finger drags into yaw and pitch for its renderer. Any other kind casts
 * it to FingertipActivity and passes the touch to its ripple view. The casts are unchecked, so the
 * kind must match the real activity type or a ClassCastException is thrown.
 */
package app.gesture

import android.view.MotionEvent
import android.view.View
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.fingertip.FingertipEffectType
import com.calnevia.wallpaper.vr.VRActivity
import app.util2.TextResultUtil

class ActivityTouchListener(private val activity: BaseActivity, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val vrActivity = activity as VRActivity
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Rotation only happens while locked, between DOWN and UP. The offsets are
                        // refreshed on every MOVE, so each step adds only the distance moved since
                        // the previous event, not since the press.
                        vrActivity.isSensorLocked = true
                        vrActivity.offsetX = motionEvent.x
                        vrActivity.offsetY = motionEvent.y
                    }

                    MotionEvent.ACTION_UP -> vrActivity.isSensorLocked = false

                    MotionEvent.ACTION_MOVE -> if (vrActivity.isSensorLocked) {
                        // Example: a 100 px move to the right adds 100 × 0.07 = 7 degrees of yaw.
                        // Yaw is never clamped, but pitch is held to ±40 on the next line.
                        vrActivity.yaw += (motionEvent.x - vrActivity.offsetX) * 0.07f
                        vrActivity.pitch += (motionEvent.y - vrActivity.offsetY) * 0.07f
                        vrActivity.pitch = TextResultUtil.clampFloat(vrActivity.pitch, -40.0f, 40.0f)
                        vrActivity.renderer.pitch = vrActivity.pitch
                        vrActivity.renderer.yaw = vrActivity.yaw
                        vrActivity.offsetX = motionEvent.x
                        vrActivity.offsetY = motionEvent.y
                    }
                }
                return true
            }

            else -> {
                val fingertipActivity = activity as FingertipActivity
                // In gold coin mode every action, including MOVE and UP, only spawns a magic
                // effect at the touch point, so the ripple view never receives the raw event.
                if (fingertipActivity.effectType == FingertipEffectType.GOLD_COIN) {
                    fingertipActivity.binding.fingerRippleView.createMagicEffect(motionEvent.x, motionEvent.y)
                } else {
                    fingertipActivity.binding.fingerRippleView.onTouchEvent(motionEvent)
                }
                return true
            }
        }
    }
}
