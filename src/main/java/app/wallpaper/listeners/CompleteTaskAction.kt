/*
 * Toggles the task at taskIndex in the study plan loaded through StudyPlanViewModel and saves the
 * plan back; when loading returns null, nothing is toggled or saved.
 */
package app.wallpaper.listeners

import com.calnevia.wallpaper.exam.StudyPlanViewModel

/**
 * 完成任务操作
 *
 * @param viewModel ViewModel实例
 * @param taskIndex 任务索引
 */
class CompleteTaskAction(
    private val viewModel: StudyPlanViewModel,
    private val taskIndex: Int
) : () -> Unit {

    override fun invoke() {
        val plan = StudyPlanViewModel.loadStudyPlan()
        if (plan != null) {
            plan.toggleTask(taskIndex)
            StudyPlanViewModel.saveStudyPlan(plan)
        }
    }
}
