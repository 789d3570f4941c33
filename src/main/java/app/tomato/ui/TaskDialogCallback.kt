/*
 * Handles a task picked in the task list dialog in one of two modes chosen by the index. Mode 0
 * opens an edit dialog for that task; any other mode saves an edited task and refreshes the list
 * dialog. The edit dialog's save listener builds a mode 1 instance, so a saved edit always passes
 * through both modes in turn.
 */
package app.tomato.ui

import android.os.Bundle
import com.calnevia.wallpaper.model.TomatoTask
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.tomatoclock.TomatoTaskDialog
import com.calnevia.wallpaper.tomatoclock.TomatoTaskListDialog
import com.calnevia.wallpaper.utils.ToastUtil

class TaskDialogCallback(
    private val activity: TomatoClockActivity,
    private val listDialog: TomatoTaskListDialog,
    private val caseIndex: Int
) : (TomatoTask) -> Unit {
    override fun invoke(task: TomatoTask) {
        when (caseIndex) {
            0 -> {
                val editDialog = TomatoTaskDialog()
                val bundle = Bundle()
                bundle.putParcelable("task", task)
                editDialog.arguments = bundle

                // 设置保存监听器
                editDialog.saveListener = { t, _ -> TaskDialogCallback(activity, listDialog, 1)(t) }

                // 显示编辑对话框
                editDialog.show(activity.supportFragmentManager, "edit_task")
            }
            else -> {
                // 更新任务
                activity.viewModel.updateTask(task)

                // 刷新列表对话框中的任务
                listDialog.updateTasks(activity.viewModel.tasksDataPublic.value ?: emptyList())
                // The view model's current task is given to both the dialog and its adapter, and
                // then the adapter redraws every row.
                val current = activity.viewModel.currentTaskDataPublic.value
                listDialog.selectedTask = current
                listDialog.adapter?.let { adapter ->
                    adapter.currentTask = current
                    adapter.notifyDataSetChanged()
                }

                // 显示任务更新成功
                ToastUtil.showShort("任务已更新")
            }
        }
    }
}
