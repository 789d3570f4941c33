/*
 * Applies a value of type Any? to the countdown screen's binding and casts it according to mode.
 * Mode 0 treats the value as one nullable CountdownModel and shows or hides the single-countdown
 * block. Mode 1 treats it as a list and rebuilds the festival container from inflated item rows.
 * Other modes add a placeholder text, but only when the list is empty. Mode 1 and the other modes
 * both clear and fill festivalContainer, so whichever call runs last decides what the container
 * holds. A row missing a required child view aborts the rebuild with a NullPointerException naming
 * that view.
 */
package app.countdown

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.model.CountdownModel

/**
 * 按 [mode] 路由处理三种 UI 更新：
 *
 * - **mode 0**：单个倒计时——有数据时显示名称与天数，为空时隐藏。
 * - **mode 1**：节日列表——渲染节日名称和倒计时天数，支持长按删除自定义节日。
 * - **else（其他）**：空状态提示——列表为空时显示默认文案。
 *
 * @param activity 倒计时 Activity
 * @param mode UI 模式，0=单个倒计时更新/1=节日列表更新/其他=空状态提示
 */
class CountdownUiUpdater(
    private val activity: CountdownActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A value that is not a CountdownModel throws ClassCastException; null is accepted
                // and hides the layout.
                val info = value as CountdownModel?
                if (info != null) {
                    activity.countdownBinding.countdownLayout.visibility = View.VISIBLE
                    activity.countdownBinding.countdownNameTV.text = "${info.name}倒计时"
                    // A null displayText leaves countdownTV showing whatever text it had before.
                    info
                        .displayText
                        ?.let { activity.countdownBinding.countdownTV.text = it }
                } else {
                    activity.countdownBinding.countdownLayout.visibility = View.GONE
                }
            }

            1 -> {
                // The cast is unchecked. A non-list throws here, but wrong element types fail only
                // when an element is read in the loop.
                @Suppress("UNCHECKED_CAST")
                val items = value as List<CountdownModel>
                if (items.isEmpty()) {
                    activity.countdownBinding.festivalLayout.visibility = View.GONE
                } else {
                    activity.countdownBinding.festivalLayout.visibility = View.VISIBLE
                    // Clearing first keeps repeated calls from stacking rows; two updates with
                    // three items leave three rows, not six.
                    activity.countdownBinding.festivalContainer.removeAllViews()

                    // 为每个节日动态创建项目
                    for (countdown in items) {
                        // Each row is inflated with a null parent, so layout attributes on the
                        // row's root are not resolved against festivalContainer.
                        val itemView = LayoutInflater.from(activity)
                            .inflate(R.layout.item_festival_countdown, null)
                        var missingId = R.id.festivalCountdownTV
                        val countdownTV =
                            ViewBindings.findChildViewById<TextView>(itemView, missingId)
                        if (countdownTV != null) {
                            missingId = R.id.festivalNameTV
                            val nameTV =
                                ViewBindings.findChildViewById<TextView>(itemView, missingId)
                            if (nameTV != null) {
                                nameTV.text = countdown.name
                                countdownTV.text = countdown.displayText
                                // 长按删除自定义节日
                                if (countdown.isCustom) {
                                    // Only custom entries get the long-press delete handler; other
                                    // rows have no long-press action.
                                    itemView.setOnLongClickListener(
                                        CountdownDeleteListener(activity, countdown)
                                    )
                                }
                                activity.countdownBinding.festivalContainer.addView(itemView)
                                // continue skips the missing-view exception, which is reached only
                                // when a lookup fails. Rows added before such a failure remain in
                                // the container.
                                continue
                            }
                        }
                        // 布局中缺少必需的控件
                        val resourceName = itemView.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val lista = value as List<CountdownModel>
                // A non-empty list does nothing in this mode and leaves the existing content in
                // place.
                if (lista.isEmpty()) {
                    activity.countdownBinding.countdownLayout.visibility = View.GONE
                    // festivalLayout is made visible rather than hidden, so the placeholder added
                    // below shows while the single-countdown block stays hidden.
                    activity.countdownBinding.festivalLayout.visibility = View.VISIBLE
                    activity.countdownBinding.festivalContainer.removeAllViews()
                    val textView = TextView(activity).apply {
                        text = "暂无倒计时"
                        textSize = 28f
                        setTextColor(resources.getColor(R.color.white, null))
                        gravity = Gravity.CENTER
                        // The padding values are raw pixels, while textSize 28f is in sp, the
                        // default unit of TextView.setTextSize.
                        setPadding(0, 32, 0, 32)
                        setTypeface(null, Typeface.BOLD)
                    }
                    activity.countdownBinding.festivalContainer.addView(textView)
                }
            }
        }
    }
}
