/*
 * Handles a long press on a countdown card by showing a confirmation AlertDialog that quotes the
 * model's name. Only the positive button acts, through a DialogActionListener built with the
 * activity, the model and mode 1. The negative button has no listener and only closes the dialog.
 */
package app.countdown

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.wallpaper.listeners.DialogActionListener
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.model.CountdownModel

/**
 * 自定义倒计时卡片（[model]）的长按删除监听器。
 *
 * **业务语义**：长按时弹出 [AlertDialog] 确认框，用户点击"确定"后通过
 * [DialogActionListener] mode 1 删除指定倒计时。
 *
 * @param activity 倒计时 Activity，用于创建对话框和执行删除操作
 * @param model 目标倒计时数据模型，用于显示名称并传入删除 listener
 */
class CountdownDeleteListener(
    private val activity: CountdownActivity,
    private val model: CountdownModel,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        AlertDialog.Builder(activity)
            .setTitle("删除倒计时")
            .setMessage("确定要删除\"${model.name}\"倒计时吗？")
            .setPositiveButton("确定", DialogActionListener(activity, model, 1))
            .setNegativeButton("取消", null)
            .show()
        // Returning true consumes the long press, so the view does not also handle it as a normal
        // click.
        return true
    }
}
