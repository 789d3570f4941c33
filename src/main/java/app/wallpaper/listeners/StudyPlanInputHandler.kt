/*
 * Handles callbacks from the study plan settings screen as a one-argument function whose meaning
 * depends on a fixed action code. Code 0 takes a task position, deletes that task and shifts
 * today's completion records so they still match their tasks, then saves and refreshes the list.
 * Any other code takes a chosen motivation phrase; StudyPlanSettingsClickListener hands this
 * handler with code 1 to MotivationDialog.
 */
package app.wallpaper.listeners

import android.view.View
import study.plan.StudyPlanModel
import study.plan.TaskPredicate
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity

class StudyPlanInputHandler(
    val activity: StudyPlanSettingsActivity,
    val action: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (action) {
            0 -> {  //在任务删除动画执行前处理完成状态
                // 在任务删除动画执行前，提前处理完成状态
                val position = param as Int
                // The task is removed first, so a position outside the list throws here before any
                // record is touched.
                activity.studyPlan.dailyTasks.removeAt(position)

                val studyPlan = activity.studyPlan
                val today = StudyPlanModel.getTodayDate()

                // 收集需要调整的记录
                val completedTasksToUpdate = mutableListOf<String>()
                studyPlan.completedTasks.forEach { task ->
                    if (task.startsWith(today)) {
                        completedTasksToUpdate.add(task)
                    }
                }

                // 移除匹配的完成记录
                studyPlan.completedTasks.removeAll(TaskPredicate(today, 0))

                // 更新后续任务的索引
                completedTasksToUpdate.forEach { taskKey: String ->
                    val taskIndexStr: String = taskKey.removePrefix("$today"+"_")
                    val taskIndex: Int? = taskIndexStr.toIntOrNull()
                    if (taskIndex != null) {
                        // Example: deleting position 2 with today's records for indices 1, 2 and 4
                        // re-adds them as 1 and 3. The record of the deleted task itself is not
                        // re-added, and neither is any key whose suffix is not an integer.
                        if (taskIndex < position) {
                            // 索引小于删除位置，保持不变
                            studyPlan.completedTasks.add("$today"+"_"+taskIndex)
                        } else if (taskIndex > position) {
                            // 索引大于删除位置，需要减1
                            studyPlan.completedTasks.add("$today"+"_"+( taskIndex- 1))
                        }
                    }
                }

                // 保存并更新 UI
                activity.saveStudyPlan()
                activity.taskAdapter.notifyItemRemoved(position)
                // The range starts at the deleted position and covers every task that moved up,
                // using the list size after removal.
                activity.taskAdapter.notifyItemRangeChanged(
                    position,
                    activity.studyPlan.dailyTasks.size - position
                )
                activity.updateTaskCount()
            }

            else -> {     //选择激励语

                val motivation = param as String

                // Choosing the custom entry clears the stored phrase and shows the input field.
                // The typed text is only read back when StudyPlanSettingsClickListener saves the
                // plan.
                if ("自定义" == motivation) {
                    // 显示输入框
                    activity.binding.motivationTextInputLayout.visibility = View.VISIBLE
                    activity.binding.motivationEditText.requestFocus()
                    activity.studyPlan.motivationalWords= ""
                    activity.binding.motivationEditText.setText("")
                } else {
                    val motivation: String = motivation
                    activity.studyPlan.motivationalWords= motivation
                }

                activity.updateMotivationText()
            }
        }

    }
}
