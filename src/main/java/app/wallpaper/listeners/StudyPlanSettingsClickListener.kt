/*
 * Handles clicks on the study plan settings screen by a fixed action code: 0 closes it, 1
 * validates and saves the plan, 2 opens a dialog for a new task, 3 opens a date picker for the
 * deadline, and any other code opens the motivation chooser. The add and date dialogs report back
 * through StudyPlanDialogActionListener and StudyPlanDateListener, and the motivation chooser
 * reports through StudyPlanInputHandler with code 1.
 */
package app.wallpaper.listeners

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.motivation.MotivationDialog
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import com.calnevia.wallpaper.utils.ToastUtil
import java.util.Calendar

class StudyPlanSettingsClickListener(
    val activity: StudyPlanSettingsActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            0 -> {
                // 关闭页面
                activity.finish()
            }
            1 -> {
                // 保存按钮的逻辑
                val title: String =
                    activity.binding.titleEditText.text
                    .toString().trim()
                // The title must be non-blank after trimming and at least one daily task must
                // exist. Otherwise a toast is shown and nothing is changed or saved.
                if (title.isBlank()) {
                    ToastUtil.showShort("请输入学习计划标题")
                } else if (activity.studyPlan.dailyTasks.isEmpty()
                ) {
                    ToastUtil.showShort("请至少添加一个学习任务")
                } else {
                    // 更新各项属性值
                    activity.studyPlan.title=title
                    // 使用自定义动机语
                    if (View.VISIBLE == activity.binding.motivationTextInputLayout.visibility) {
                        // The typed phrase replaces the stored one only while the custom input is
                        // visible, which StudyPlanInputHandler switches on when the custom entry
                        // is chosen.
                        activity.studyPlan.motivationalWords=  activity.binding.motivationEditText.text.toString().trim()
                    }

                    // Task ids are assigned before saving so the saved plan contains them, and the
                    // screen closes only after the save.
                    activity.studyPlan.addDailyTaskIds()

                    // 保存计划
                    activity.saveStudyPlan()

                    ToastUtil.showShort("学习计划保存成功")

                    activity.finish()
                }

            }
            2 -> {
                // 添加按钮的逻辑
                val input: EditText = EditText(activity)
                input.hint = "请输入学习任务"
                input.setPadding(
                    32,
                    32,
                    32,
                    32
                )

                // The EditText is handed to StudyPlanDialogActionListener with code 0 so it can
                // read the typed task when Add is pressed. Cancel has no listener and only
                // dismisses the dialog.
                AlertDialog.Builder(activity)
                    .setTitle("📝 添加学习任务")
                    .setView(input)
                    .setPositiveButton(
                        "添加",
                        StudyPlanDialogActionListener(
                            input,
                            activity,
                            0
                        )
                    )
                    .setNegativeButton("取消", null as DialogInterface.OnClickListener?)
                    .show()

            }
            3 -> {
                // 日期按钮的点击事件
                val calendar: Calendar = Calendar.getInstance()

                // 已有截止日期时以其为初始日期
                if (activity.studyPlan.deadline > 0) {
                    // A deadline of 0 or less counts as unset, so the picker starts on today's
                    // date. Otherwise it starts on the saved deadline.
                    calendar.setTimeInMillis(activity.studyPlan.deadline)
                }

                val dateListener: StudyPlanDateListener = StudyPlanDateListener(activity)


                val dialog: DatePickerDialog = DatePickerDialog(
                    activity,
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )

                // 设置最小日期为当前日期
                dialog.getDatePicker().setMinDate(System.currentTimeMillis())

                // The minimum date stops past days from being picked, and the chosen date goes to
                // StudyPlanDateListener.
                dialog.show()

            }
            else -> {
                // 动机说dialog
                val oldSelectedMotivation: String? = activity.studyPlan.motivationalWords
                // A null phrase is passed as an empty string, so the dialog always gets a non-null
                // current choice.
                MotivationDialog(
                    activity,
                    oldSelectedMotivation ?: "",StudyPlanInputHandler(
                        activity,1
                    )
                ).show()
            }
        }
    }
}
