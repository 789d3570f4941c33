package app.melrilia

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import com.calnevia.wallpaper.durationwallpaper.MelriLiaSettingsActivity
import com.calnevia.wallpaper.utils.MelriLiaPreferences

class ReminderButtonListener(val activity: MelriLiaSettingsActivity,val type: Int) :View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0->{
                activity.apply {
                    // 保存设置并返回结果
                    // Save does not take focus in touch mode, so the focused field is cleared
                    // here to let its focus listener copy the typed message first.
                    currentFocus?.clearFocus()
                    // 保存数据
                    MelriLiaPreferences.saveMelriLiaData(this, reminderData)

                    // 设置结果并返回
                    val resultIntent = Intent()
                    resultIntent.putExtra("result_health_data", reminderData)
                    setResult(Activity.RESULT_OK, resultIntent)

                    Log.d("MelriLiaSettingsActivity", "保存健康提醒设置完成")
                    finish()
                }
            }
            else -> {
                // This leaves without saving and without calling setResult. The caller therefore
                // gets RESULT_CANCELED.
                activity.apply {
                    // 直接返回，不保存
                    finish()
                }
            }
        }
    }
}
