/*
 * Handles the task dialog's buttons. Action 0 just closes the dialog. Any other action reads the
 * form, checks the title and pomodoro count, and hands the built task to the dialog's save
 * listener before closing. When the dialog holds an existing task, the form values are copied onto
 * it, so its other fields, such as its id, carry over. Otherwise a new task is built.
 */
package app.tomato.ui

import android.view.View
import com.calnevia.wallpaper.model.TomatoTask
import com.calnevia.wallpaper.tomatoclock.TomatoTaskDialog
import com.calnevia.wallpaper.utils.ToastUtil

/**
 * 番茄钟任务对话框的点击监听
 * 用于创建新任务或编辑现有任务
 */
class TomatoTaskDialogClickListener(private val dialog: TomatoTaskDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismiss()
            else -> {
                val name = dialog.binding.etTitle.text.toString().trim()
                val description = dialog.binding.etDescription.text.toString().trim()
                // A blank or non-numeric count becomes 1 and passes the check; "0" parses and is
                // rejected below.
                val pomodoroCount = dialog.binding.etPomodoroCount.text.toString().toIntOrNull() ?: 1
                // A category that is blank after trimming is saved as "默认".
                val category = dialog.binding.etCategory.text.toString().trim().let { cat ->
                    if (cat.isEmpty()) "默认" else cat
                }

                // A failed check returns early, leaving the dialog open so the user can correct
                // the form.
                if (name.isEmpty()) {
                    ToastUtil.showShort("请输入任务标题")
                    return
                }

                if (pomodoroCount < 1 || pomodoroCount > 20) {
                    ToastUtil.showShort("预估番茄钟数必须在1-20之间")
                    return
                }

                // 编辑现有任务或创建新任务
                val task = dialog.task?.copy(
                    name = name,
                    description = description,
                    estimatedPomodoros = pomodoroCount,
                    category = category,
                ) ?: TomatoTask(
                    name = name,
                    description = description,
                    estimatedPomodoros = pomodoroCount,
                    category = category
                )

                // With no save listener set, the task is dropped, but the dialog still closes.
                dialog.saveListener?.invoke(task)
                dialog.dismiss()
            }
        }
    }

}
