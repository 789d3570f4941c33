/*
 * Handles a click on the sentence-setting screen in one of three ways, picked by the action number
 * given at construction. It can finish the activity, or open the daily-sentence settings dialog
 * for the activity's current model. Any other number shows a dialog whose confirm button passes
 * the input field and the activity to a DialogActionListener with code 2.
 */
package app.clockin

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.dialog.DailySentenceSettingsDialog
import app.wallpaper.listeners.DialogActionListener
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.clockin.SentenceSettingActivity

/**
 * 每日一句
 */
class SentenceSettingClickListener(
    val activity: SentenceSettingActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = activity
        when (action) {
            // 0: close the screen
            0 -> {
                activity.finish()
            }
            // 1: open the settings dialog for the current sentence
            1 -> {
                val model = activity.model
                DailySentenceSettingsDialog(
                    activity,
                    model,
                    ActionCallback(19, activity)
                ).show()
            }
            // any other value: ask for a new sentence to add
            else -> {
                val editText = EditText(activity)
                editText.hint = "请输入语录内容"
                // setPadding takes raw pixels, so 32 looks smaller on denser screens.
                editText.setPadding(32, 32, 32, 32)
                AlertDialog.Builder(activity).apply {
                    setTitle("添加语录")
                    setView(editText)
                    setPositiveButton("添加", DialogActionListener(editText, activity, 2))
                    // With a null listener, the cancel button only dismisses the dialog.
                    setNegativeButton("取消", null)
                }.show()
            }
        }
    }

}
