/*
 * Stores a picked date as the study plan's deadline in epoch milliseconds and shows it, formatted,
 * in the deadline text view.
 */
package app.wallpaper.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import java.util.Calendar

class StudyPlanDateListener(private val activity: StudyPlanSettingsActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // Only year, month and day are set, so the time of day stays that of now; month is
        // zero-based in both DatePicker and Calendar.
        calendar.set(year, month, dayOfMonth)
        activity.studyPlan.deadline = calendar.timeInMillis
        activity.binding.deadlineTextView.setText(activity.dateFormat.format(calendar.time))
    }
}
