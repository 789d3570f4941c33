/*
 * Copies a custom reminder message from its EditText into the activity's reminderData when the
 * field loses focus. Type 0 writes usageReminderMessage and any other type writes
 * waterReminderMessage, each time replacing reminderData with a copy.
 */
package app.melrilia

import android.view.View
import com.calnevia.wallpaper.durationwallpaper.MelriLiaSettingsActivity

class ReminderFocusListener(val activity: MelriLiaSettingsActivity,val type: Int) :View.OnFocusChangeListener{
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when(type){
            0->{
                activity.apply {
                    // 使用时长自定义消息变化监听器
                    if (!hasFocus) {
                        reminderData = reminderData.copy(
                            usageReminderMessage = usageMessageEditText.text.toString()
                        )
                    }
                }
            }
            else -> {
                activity.apply {
                    // 喝水提醒自定义消息变化监听器
                    if (!hasFocus) {
                        reminderData = reminderData.copy(
                            waterReminderMessage = waterMessageEditText.text.toString()
                        )
                    }
                }
            }
        }
    }
}
