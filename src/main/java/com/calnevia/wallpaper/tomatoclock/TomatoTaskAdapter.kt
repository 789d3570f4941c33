/*
 * Binds each TomatoTask to an item_tomato_task row showing title, description, a
 * completed-over-estimated count and a status label. Taps are reported through three callbacks,
 * and the adapter never changes tasks itself. Completed tasks are dimmed and cannot be selected or
 * edited, but they can still be deleted. Unfinished tasks get all three actions and are labelled
 * when their id matches currentTask. tasks and currentTask are public vars read at bind time, so a
 * caller that replaces them must also notify the adapter.
 */
package com.calnevia.wallpaper.tomatoclock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.TomatoTask

class TomatoTaskAdapter(
    context: Context,
    var tasks: List<TomatoTask>,
    var currentTask: TomatoTask?,
    val onTaskSelected: (TomatoTask) -> Unit,
    val onTaskEdited: (TomatoTask) -> Unit,
    val onTaskDeleted: (TomatoTask) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up the six child views once per inflated row so binding does not search the layout
     * again.
     */
    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.taskTitleTV)
        val descriptionView: TextView = itemView.findViewById(R.id.taskDescTV)
        val progressView: TextView = itemView.findViewById(R.id.taskProgressTV)
        val categoryView: TextView = itemView.findViewById(R.id.taskCategoryTV)
        val editButton: View = itemView.findViewById(R.id.editBtn)
        val deleteButton: View = itemView.findViewById(R.id.deleteBtn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tomato_task, parent, false)
        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates TaskViewHolder, so the cast holds for every row.
        val view = holder as TaskViewHolder
        val task = tasks[position]

        // 显示任务信息
        view.titleView.text = task.title
        view.descriptionView.text = task.description
        // For example, 2 finished out of 4 estimated shows 2/4.
        view.progressView.text = "${task.completedPomodoros}/${task.estimatedPomodoros}"

        // 判断任务是否已经结束
        val isTaskCompleted = task.isCompleted

        // 先获取所需视图的引用
        val editBtn = view.editButton
        val categoryTV = view.categoryView
        val deleteBtn = view.deleteButton

        // Rows are recycled, so each branch sets every flag, alpha value, label visibility and
        // listener explicitly instead of relying on a previous binding.
        if (isTaskCompleted) {
            // 已结束的任务，显示提示信息
            categoryTV.text = "任务已结束"
            categoryTV.visibility = View.VISIBLE

            // 禁用选中功能和编辑按钮
            view.itemView.isClickable = false
            // A disabled row ignores taps. The no-op listener set below also replaces a selection
            // listener left from the row's earlier binding.
            view.itemView.isEnabled = false
            view.itemView.alpha = 0.6f  // 降低透明度

            // 禁用编辑按钮
            editBtn.isClickable = false
            editBtn.isEnabled = false

            // 保留删除按钮功能
            deleteBtn.isClickable = true
            deleteBtn.isEnabled = true
            deleteBtn.alpha = 1.0f  // 保持正常透明度

            // 设置点击事件
            view.itemView.setOnClickListener { }
            deleteBtn.setOnClickListener {
                onTaskDeleted.invoke(task)
            }
        } else {
            // 未结束的任务，显示正常功能
            // 显示当前任务标识
            if (currentTask?.id == task.id) {
                // Compares ids rather than references, so a reloaded or copied instance of the
                // selected task still gets the label.
                categoryTV.text = "当前任务"
                categoryTV.visibility = View.VISIBLE
            } else {
                categoryTV.visibility = View.GONE
            }

            // 启用所有按钮
            view.itemView.isClickable = true
            view.itemView.isEnabled = true
            // Restores full opacity because a recycled row may have been dimmed for a completed
            // task.
            view.itemView.alpha = 1.0f  // 恢复正常透明度
            editBtn.isClickable = true
            editBtn.isEnabled = true
            deleteBtn.isClickable = true
            deleteBtn.isEnabled = true

            // 设置点击事件
            view.itemView.setOnClickListener {
                onTaskSelected.invoke(task)
            }
            editBtn.setOnClickListener {
                onTaskEdited.invoke(task)
            }
            deleteBtn.setOnClickListener {
                onTaskDeleted.invoke(task)
            }
        }
    }

    override fun getItemCount(): Int = tasks.size
}
