package app.todolist.listeners

import com.calnevia.wallpaper.model.TodoItem
import com.calnevia.wallpaper.todolist.TodoListActivity
import com.calnevia.wallpaper.view.TodoListItemView

/**
 * TodoListItemListener类 - 待办清单项目监听器
 */
internal class TodoListItemListener(
    private val activity: TodoListActivity, private val index: Int
) : TodoListItemView.TodoItemViewListener {
    override fun onTextChanged(todoItem: TodoItem, newText: String) {
        // 更新数据
        activity.todoItems[index].text = newText
    }

    override fun onCompletedChanged(todoItem: TodoItem, completed: Boolean) {
        // 更新数据
        activity.todoItems[index].isCompleted = completed
    }

    override fun onEditorActionDone() {
    }

    override fun onFocusChanged(hasFocus: Boolean) {
    }

    /**
     * Positions outside 0 until size are ignored. Removal shifts later items down by one, so the
     * list is refreshed to match.
     */
    override fun onDeleteClicked(position: Int) {
        // 删除项目
        if (position >= 0 && position < activity.todoItems.size) {
            activity.todoItems.removeAt(position)
            activity.refreshList()
        }
    }
}
