/*
 * Writes a switch's checked state into MelriLiaSettingsActivity.reminderData, and type selects the
 * flag: 0 is the usage reminder, 1 is the water reminder, and anything else is showHighlight. The
 * two reminder cases then call their bind method, while the highlight case only changes the data.
 */
package app.melrilia

import android.widget.CompoundButton
import com.calnevia.wallpaper.durationwallpaper.MelriLiaSettingsActivity

class ReminderSwitchListener(val activity: MelriLiaSettingsActivity,val type: Int) :CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(type){
            0->{
                activity.apply {
                    // 使用时长提醒开关监听器
                    reminderData =
                        reminderData.copy(isUsageReminderEnabled = isChecked)
                    // reminderData is replaced before bindUsageReminder is called, so any read of
                    // reminderData during that call already sees the new flag.
                    bindUsageReminder()
                }
            }
            1->{
                activity.apply {
                    // 喝水提醒开关监听器
                    reminderData =
                        reminderData.copy(isWaterReminderEnabled = isChecked)
                    bindWaterReminder()
                }
            }
            else -> {
                activity.apply {
                    // 夜间模式开关监听器
                    reminderData = reminderData.copy(showHighlight = isChecked)
                }
            }
        }
    }
}
