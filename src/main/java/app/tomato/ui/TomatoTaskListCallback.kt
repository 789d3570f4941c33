/*
 * Acts on a task passed back from the task list dialog's adapter. Action 0 reports it to the
 * select listener and closes the dialog, and 1 forwards it to the save listener with false. Any
 * other value reports a deletion and removes the task from the shown list.
 */
package app.tomato.ui

import app.melrilia.EventTimeComparator
import com.calnevia.wallpaper.model.TomatoTask
import com.calnevia.wallpaper.tomatoclock.TomatoTaskListDialog

/**
 * 番茄钟任务列表对话框的任务回调
 */
class TomatoTaskListCallback(private val dialog: TomatoTaskListDialog, private val action: Int) :
    Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        val task = p1 as TomatoTask
        when (action) {
            0 -> {
                dialog.selectListener?.invoke(task)
                dialog.dismiss()
            }

            1 -> {
                dialog.saveListener?.invoke(task, false)
            }

            else -> {
                dialog.deleteListener?.invoke(task)

                // The task is removed by id. The dialog keeps the filtered list in its prior
                // order, while the adapter gets a copy sorted with EventTimeComparator(7) and is
                // told to redraw everything.
                val taskList = dialog.tasks.filter { it.id != task.id }
                dialog.tasks = taskList

                // 更新适配器
                dialog.adapter?.tasks = taskList.sortedWith(EventTimeComparator(7))
                dialog.adapter?.notifyDataSetChanged()
            }
        }
    }
}
