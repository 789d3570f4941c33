/*
 * Applies a manual calibration when its dialog is confirmed: the typed length sets the
 * calculator's scaleFactor, is_calibrated is saved to measure_prefs, and a success dialog with a
 * highlighted tips section follows. Empty, non-numeric, zero or negative input shows a toast and
 * reopens the manual calibration dialog, so the user stays in the calibration flow.
 */
package app.measure.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.calnevia.wallpaper.measure.ARMeasureActivity

/**
 * 校准确认监听器，用于在校准过程中获取用户输入的实际距离。
 */
class CalibrationConfirmListener(
    val input: EditText,
    val activity: ARMeasureActivity,
    val referenceLength: Float
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val inputText = input.text.toString()
        val actualDistance = inputText.toFloatOrNull()

        if (actualDistance != null && actualDistance > 0) {//执行校准
            val calculator = activity.measureCalculator
            // A non-positive reference length returns here before anything changes, so neither the
            // saved flag nor the success dialog is produced.
            if (referenceLength <= 0) {
                activity.showToast("校准失败，请重新校准")
                return
            }
            if (referenceLength > 0 && actualDistance > 0) {
                // The typed length is divided by the calculator's own estimate for the reference,
                // e.g. typing 8.56 when estimateLength returns 4.0 gives a scaleFactor of 2.14.
                calculator.scaleFactor = actualDistance / calculator.estimateLength(referenceLength)
                calculator.active = true
            }
            // 保存校准状态
            activity.getSharedPreferences(
                "measure_prefs",
                Context.MODE_PRIVATE
            ).edit()
                .putBoolean("is_calibrated", true)
                .apply()//显示校准成功信息
            // The %.1f format rounds to one decimal in the default locale, so 8.56 is shown as
            // 8.6.
            val message = """
            🎉 校准成功！
            
            📏 校准物体实际长度：${String.format("%.1f", actualDistance)} cm
            
            💡 提示：
            • 保持手机稳定,尽可能水平测量
            • 校准和实际测量距离物体间距相同
            • 确保光线充足
        """.trimIndent()//创建高亮的校准提示
            val spannableMessage = SpannableString(message)
            // The styled range runs from the tips heading to the end of the message; if the
            // heading is absent, indexOf gives -1 and no span is set.
            val tipStart = message.indexOf("💡 提示：")
            if (tipStart != -1) {
                val tipEnd = message.length
                spannableMessage.setSpan(
                    BackgroundColorSpan(Color.parseColor("#FFF3E0")), // 淡橙色背景
                    tipStart,
                    tipEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableMessage.setSpan(
                    ForegroundColorSpan(Color.parseColor("#E65100")), // 深橙色文字
                    tipStart,
                    tipEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Only the heading is bolded; its length is counted in UTF-16 units, so the emoji
                // counts as two and the heading as six.
                spannableMessage.setSpan(
                    StyleSpan(Typeface.BOLD), // 加粗
                    tipStart,
                    tipStart + "💡 提示：".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }//显示校准成功提示
            // The dialog cannot be cancelled, so it closes only through its button, whose
            // DialogButtonListener code 1 ends calibration mode and resets the measurement.
            val successDialog = AlertDialog.Builder(activity)
                .setTitle("校准完成")
                .setMessage(spannableMessage)
                .setPositiveButton("开始测量", DialogButtonListener(activity, 1))
                .setCancelable(false)
                .create()
            successDialog.show()
            activity.styleDialog(successDialog)
        } else {
            activity.showToast("请输入有效的数值")
            // 重新显示校准对话框
            activity.showManualCalibrationDialog()
        }
    }
}
