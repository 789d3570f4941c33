/*
 * Routes a click on the countdown screen by mode. Mode 0 empties the view model's countdown list
 * and then reloads it, and mode 1 asks the view model to refresh. Any other value inflates the
 * add-countdown dialog, looks up its four required child views in a fixed order and wraps them in
 * a binding. One Ref.ObjectRef<Date> is handed to both the date-field listener and the
 * confirm-button listener, so the two share a single holder. If a lookup fails, a
 * NullPointerException is thrown that names the first missing view.
 */
package app.countdown

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import app.activityclick.SwitchClickListener
import app.animation.listeners.CountdownDialogClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.databinding.DialogAddCountdownBinding
import com.calnevia.wallpaper.dialog.ActionClickListener
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * 倒计时页面主按钮的通用点击监听器，按 [mode] 路由处理三种操作：
 *
 * - **mode 0**：清空倒计时列表并重新加载（调用 `viewModel.updateCountdowns(emptyList())` 和 `viewModel.loadCountdowns()`）。
 * - **mode 1**：重新获取倒计时数据（调用 `viewModel.refresh()`）。
 * - **mode 2（else）**：弹出「添加自定义倒计时」对话框，用户可在此输入名称和选择日期后保存。
 *
 * @param activity 倒计时 Activity
 * @param mode 操作模式，0=清空并重新加载/1=刷新数据/其他=添加自定义倒计时
 */
class CountdownActionClickListener(
    private val activity: CountdownActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val viewModel = activity.viewModel
                // The clear comes before the load, so any data loadCountdowns sets is not wiped
                // afterwards.
                viewModel.updateCountdowns(emptyList())
                viewModel.loadCountdowns()
            }
            1 -> {
                activity.viewModel.refresh()
            }
            else -> {
                // 使用 ViewBinding 加载 对话框 布局
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_countdown, null)
                // missingId always holds the ID currently being looked up, so after a failed check
                // it names that view in the exception. For example, if cancelBtn is found but
                // confirmBtn is not, the message carries confirmBtn's resource name.
                var missingId = R.id.cancelBtn
                val cancelBtn = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                if (cancelBtn != null) {
                    missingId = R.id.confirmBtn
                    val confirmBtn = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                    if (confirmBtn != null) {
                        missingId = R.id.countdownNameET
                        val countdownNameET = ViewBindings.findChildViewById<EditText>(dialogView, missingId)
                        if (countdownNameET != null) {
                            missingId = R.id.selectedDateTV
                            val selectedDateTV = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                            if (selectedDateTV != null) {
                                // The cast assumes the inflated layout root is a LinearLayout; any
                                // other root type throws ClassCastException here.
                                val dialogBinding = DialogAddCountdownBinding(
                                    dialogView as LinearLayout,
                                    cancelBtn,
                                    confirmBtn,
                                    countdownNameET,
                                    selectedDateTV,
                                )

                                // 对话框创建在判断之后
                                val dialog = AlertDialog.Builder(activity)
                                    .setView(dialogView)
                                    .create()

                                // 存储选中的日期
                                val selectedDate = Ref.ObjectRef<Date>()

                                // 选择日期点击事件
                                selectedDateTV.setOnClickListener(
                                    ActionClickListener(activity, selectedDate, 6, dialogBinding)
                                )

                                // 取消按钮
                                cancelBtn.setOnClickListener(
                                    SwitchClickListener(22, dialog)
                                )

                                // 确定按钮
                                confirmBtn.setOnClickListener(
                                    CountdownDialogClickListener(dialogBinding, selectedDate, activity, dialog, 1)
                                )

                                // The date holder, the three click listeners and the dialog are
                                // all wired before show. The holder's element stays null until
                                // something assigns a date.
                                dialog.show()
                                // Returning here skips the exception below, which is reached only
                                // when one of the four lookups returns null.
                                return
                            }
                        }
                    }
                }
                // 布局中缺少必需的控件
                val resourceName = dialogView.resources.getResourceName(missingId)
                // getResourceName returns the package:type/name form, so the message identifies
                // exactly which required view the layout lacks.
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }
}
