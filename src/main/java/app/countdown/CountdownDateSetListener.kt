/*
 * Turns a date picked in a DatePickerDialog into a Date at local midnight and stores it in the
 * shared ObjectRef that the dialog's other listeners hold. It then writes the formatted date into
 * the dialog's date text view.
 */
package app.countdown

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.calnevia.wallpaper.databinding.DialogAddCountdownBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * [android.app.DatePickerDialog.OnDateSetListener] 实现。
 * 日期选择回调，处理结果写入 [dateRef] 的 element，并显示到对话框中。
 *
 * @param dateRef 接收日期结果的 ObjectRef 引用
 * @param binding 对话框绑定，用于回写选中的日期文本
 */
class CountdownDateSetListener(
    private val dateRef: Ref.ObjectRef<Date>,
    private val binding: DialogAddCountdownBinding,
) : DatePickerDialog.OnDateSetListener {

    /**
     * month arrives zero-based from DatePicker, and Calendar.set expects the same, so it is passed
     * through unchanged; month 0 means January.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // 创建 Calendar，确保时分秒毫秒都为 0
        val selectedCalendar = Calendar.getInstance().apply {
            set(year, month, dayOfMonth)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Zeroing the time fields makes two picks of the same day produce equal Date values,
        // whatever time the picker was used.
        dateRef.element = selectedCalendar.time
        // 日期数据获取完成后，更新 UI 显示
        val sdf = SimpleDateFormat(
            "yyyy" + "年" + "MM" + "月" + "dd" + "日",
            Locale.CHINA,
        )
        // The pattern gives a four-digit year and two-digit month and day, each followed by its
        // Chinese unit character.
        binding.selectedDateTV.text = sdf.format(dateRef.element!!)
    }
}
