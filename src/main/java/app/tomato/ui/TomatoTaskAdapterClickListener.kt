/*
 * Forwards a click on a task row to the adapter: action 0 selects the task, 1 edits it, and 2
 * deletes it. Any other code falls back to selecting.
 */
package app.tomato.ui

import android.view.View
import com.calnevia.wallpaper.model.TomatoTask
import com.calnevia.wallpaper.tomatoclock.TomatoTaskAdapter

class TomatoTaskAdapterClickListener(private val adapter: TomatoTaskAdapter, private val task: TomatoTask, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> adapter.onTaskSelected(task) // 点击卡片本身，选择任务
            1 -> adapter.onTaskEdited(task) // 点击编辑按钮
            2 -> adapter.onTaskDeleted(task) // 点击删除按钮
            else -> adapter.onTaskSelected(task)
        }
    }
}
