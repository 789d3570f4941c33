/*
 * Dispatches taps on the to-do list screen by the type code given at construction: 0 appends an
 * empty item, 1 asks to confirm a reset, and any other value toggles the lock. Add and reset do
 * nothing while the activity is locked, but the lock toggle runs in either state. The list is
 * capped at 10 items, and the cap is checked before appending, so a list of 9 can grow to 10 but a
 * list of 10 only shows the warning.
 */
package app.todolist.listeners

import android.app.AlertDialog
import android.view.View
import app.measure.ui.DialogButtonListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.TodoItem
import com.calnevia.wallpaper.todolist.TodoListActivity
import com.calnevia.wallpaper.utils.ToastUtil

/**
 * TodoListClickListener类 - 待办清单点击监听器
 */
internal class TodoListClickListener(
    private val activity: TodoListActivity, private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // 添加按钮
                if (!activity.locked) {
                    // 只有在不锁定的情况下才能添加新项目
                    if(activity.todoItems.size>=10){
                        // 显示Toast提示用户任务数量已达上限
                        ToastUtil.showShort(activity.getString(R.string.todo_max_items_warning, 10))
                    }else{
                        // 创建新的待办项目
                        activity.todoItems.add(TodoItem(""))
                        activity.refreshList()
                        activity.scrollView?.post(TodoListTaskRunnable(activity, 2))
                    }
                }
            }

            // The positive button hands off to DialogButtonListener with code 5, and the null
            // negative listener means cancelling only dismisses the dialog.
            1 -> {
                // 重置按钮
                if (!activity.locked) {
                    // 只有在不锁定的情况下才能重置
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.todo_reset_confirm_title))
                        .setMessage(activity.getString(R.string.todo_reset_confirm_message))
                        .setPositiveButton(
                            activity.getString(R.string.todo_confirm),
                            DialogButtonListener(activity, 5)
                        )
                        .setNegativeButton(activity.getString(R.string.todo_cancel), null).show()
                }
            }

            else -> {
                // 锁定状态按钮
                activity.locked = !activity.locked
                // The flag is flipped before these calls, so updateLockState and the toast both
                // see the new state; unlocked becomes locked and shows the locked message.
                activity.updateLockState()
                val message =
                    activity.getString(if (activity.locked) R.string.todo_locked_message else R.string.todo_unlocked_message)
                ToastUtil.showShort(message)
            }
        }
    }
}
