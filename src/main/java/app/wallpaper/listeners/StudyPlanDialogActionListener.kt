package app.wallpaper.listeners

import android.content.DialogInterface
import android.widget.EditText
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import com.calnevia.wallpaper.utils.ToastUtil

/**
 * "添加" of the add-task dialog: a non-blank text becomes a new daily task.
 */
class StudyPlanDialogActionListener(
    private val input: EditText,
    private val activity: StudyPlanSettingsActivity,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val task = input.text.toString().trim()
        if (task.isBlank()) {
            ToastUtil.showShort("任务内容不能为空")
            return
        }
        activity.studyPlan.dailyTasks.add(task)
        activity.saveStudyPlan()
        activity.taskAdapter.notifyItemInserted(activity.studyPlan.dailyTasks.size - 1)
        activity.updateTaskCount()
    }
}
