/*
 * Turns seek bar progress into a reminder duration in milliseconds, either a usage threshold or a
 * water interval, chosen by mode. It then copies that value into the activity's reminder data and
 * updates the matching label. fromUser is not checked, so changes made in code are saved too.
 */
package app.melrilia

import android.widget.SeekBar
import com.calnevia.wallpaper.durationwallpaper.MelriLiaSettingsActivity

class MelriLiaSeekListener(
    val activity: MelriLiaSettingsActivity,
    val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Usage threshold: 15 min plus 5 min per progress step
                val minutes = 15 + progress * 5
                val ms = minutes * 60 * 1000L
                // copy replaces the whole reminderData object, and only this field changes.
                activity.reminderData = activity.reminderData.copy(usageReminderThreshold = ms)
                activity.usageThresholdTV.text = MelriLiaSettingsActivity.formatMinutes(ms)
            }
            else -> {
                // Water interval: 30 min per progress step, starting at 30 min
                val minutes = 30 + progress * 30
                val ms = minutes * 60 * 1000L
                activity.reminderData = activity.reminderData.copy(waterReminderInterval = ms)
                activity.waterIntervalTV.text = MelriLiaSettingsActivity.formatMinutes(ms)
            }
        }
    }
    /**
     * The touch start and stop callbacks do nothing in any mode.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) = when (mode) { else -> {  } }
    override fun onStopTrackingTouch(seekBar: SeekBar?) = when (mode) { else -> { } }
}
