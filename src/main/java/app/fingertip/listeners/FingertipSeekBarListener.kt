/*
 * Applies each seek bar change straight to the ripple view, with the mode choosing size, opacity
 * or duration, then refreshes the activity's labels. Changes from code are applied as well as the
 * user's.
 */
package app.fingertip.listeners

import android.widget.SeekBar
import com.calnevia.wallpaper.fingertip.FingertipActivity

class FingertipSeekBarListener(
    val activity: FingertipActivity,
    val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Effect size: 50 plus the progress percentage of 200
                val size = 50f + progress / 100f * 200f
                // At progress 25 the size is 50 + 0.25 × 200 = 100.
                activity.binding.fingerRippleView.setEffectSize(size)
                activity.updateLabels()
            }
            1 -> {
                // Effect opacity: progress percentage as alpha
                val alpha = progress / 100f
                activity.binding.fingerRippleView.setEffectOpacity(alpha)
                activity.updateLabels()
            }
            else -> {
                // Effect duration in ms: 500 plus the progress percentage of 2000
                val duration = (progress / 100f * 2000f + 500f).toLong()
                // At progress 25 the duration is 0.25 × 2000 + 500 = 1000 ms.
                activity.binding.fingerRippleView.setEffectDuration(duration)
                activity.updateLabels()
            }
        }
    }

    /**
     * Start and stop of tracking need no work, because every change is applied as it happens.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
