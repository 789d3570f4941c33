/*
 * Handles a dialog button press in one of three ways chosen by mode, casting host and target to
 * the types that mode expects. Mode 0 appends a trimmed task to a study plan settings screen, mode
 * 1 deletes a countdown item, and any other mode adds a trimmed quote to the current tab of a
 * sentence settings screen. A mode paired with the wrong host or target fails with a
 * ClassCastException at the cast. The clicked button index i is not read.
 */
package app.wallpaper.listeners

import android.content.DialogInterface
import android.util.Log
import android.view.KeyEvent
import android.widget.EditText
import android.widget.Toast
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.clockin.SentenceSettingActivity
import com.calnevia.wallpaper.clockin.fragment.QuoteListFragment
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import com.calnevia.wallpaper.model.CountdownModel
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil

class DialogActionListener(
    private val host: KeyEvent.Callback,
    private val target: Any,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                val editText = host as EditText
                val activity = target as StudyPlanSettingsActivity
                val trimmed = editText.text.toString().trim()
                // The text is trimmed first, so input made only of spaces counts as blank and only
                // shows the warning toast.
                if (!trimmed.isBlank()) {
                    activity.studyPlan.dailyTasks.add(trimmed)
                    activity.saveStudyPlan()
                    // The task was appended, so its position is the last index: with 3 tasks
                    // before the add, the list holds 4 and position 3 is notified. This must
                    // follow the add and save so the adapter sees the new size.
                    activity.taskAdapter.notifyItemInserted(activity.studyPlan.dailyTasks.size - 1)
                    activity.updateTaskCount()
                } else {
                    ToastUtil.showShort("请输入有效的学习任务")
                }
                return
            }
            1 -> {
                val activity = host as CountdownActivity
                val item = target as CountdownModel
                val viewModel = activity.viewModel
                val current = viewModel.countdowns.value
                if (current != null) {
                    // The published list is copied so it is not changed in place. remove deletes
                    // the first element equal to item; when none matches, the copy is unchanged.
                    val newItems = current.toMutableList()
                    newItems.remove(item)
                    // With fewer than two items left, for example 2 before the delete and 1 after,
                    // the shortened list is dropped and holidays are loaded and published instead.
                    // Either way the published list is then cached.
                    if (newItems.size < 2) {
                        Log.d("CountDownViewModel", "删除后项目数量不足，重新获取节日")
                        viewModel.publishItems(viewModel.loadHolidays())
                        viewModel.saveToCache()
                    } else {
                        viewModel.publishItems(newItems)
                        viewModel.saveToCache()
                    }
                }
                ToastUtil.showShort("删除成功")
                return
            }
            else -> {
                val editText = host as EditText
                val activity = target as SentenceSettingActivity
                val trimmed = editText.text.toString().trim()
                if (!trimmed.isBlank()) {
                    // Without a current fragment the quote is not added, yet the count update and
                    // save below still run.
                    val fragment = activity.getCurrentFragment()
                    if (fragment != null) {
                        val sentenceData = activity.model // the activity's model, saved again below
                        sentenceData.addQuoteToType(fragment.quoteType, trimmed)
                        SPUtil.putString("daily_sentence_data", sentenceData.toJson())
                        fragment.refreshQuotes()
                    }
                    activity.updateQuoteCount()
                    activity.saveSentenceData()
                } else {
                    Toast.makeText(activity, "请输入有效的语录", Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }
}
