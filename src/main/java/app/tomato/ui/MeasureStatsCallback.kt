/*
 * Routes one untyped argument to one of two screens, chosen by the action code fixed at
 * construction. Action 0 treats the argument as a tomato-clock statistics model and fills the
 * statistics screen's total and today figures. Any other action treats it as a tapped screen point
 * on the measuring screen. There, taps alternate between start and end point, and the overlay's
 * start point being null decides which one this tap sets. In calibration mode the second tap opens
 * the manual calibration dialog; otherwise it computes and grades the distance and shows the
 * result panel.
 */
package app.tomato.ui

import android.graphics.PointF
import android.view.View
import android.view.animation.AnimationUtils
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.measure.ARMeasureActivity
import com.calnevia.wallpaper.model.TomatoClockModel
import com.calnevia.wallpaper.tomatoclock.TomatoClockStatisticsActivity
import kotlin.math.sqrt

/**
 * Lambda回调
 */
class MeasureStatsCallback(private val activity: BaseActivity, private val action: Int) : (Any) -> Unit {

    /**
     * The casts below throw ClassCastException if the argument or activity type does not match the
     * action: action 0 needs a TomatoClockModel and a TomatoClockStatisticsActivity, any other
     * action needs a PointF and an ARMeasureActivity.
     */
    override fun invoke(p1: Any) {
        if (action == 0) {
            val allStats = p1 as TomatoClockModel
            with(activity as TomatoClockStatisticsActivity) {
                // 更新总体统计
                binding.totalPomodorosTV.text = allStats.totalPomodoros.toString()
                binding.totalFocusTimeTV.text = formatMinutes(allStats.totalFocusTime)

                // 更新今天统计
                val todayStats = viewModel.getTodayData()
                // Today's figures come from the view model, not from the passed model, which
                // supplies only the overall totals above.
                binding.todayPomodorosTV.text = todayStats.totalPomodoros.toString()
                binding.todayFocusTimeTV.text = formatMinutes(todayStats.totalFocusTime)

                val monthlyStats =
                    viewModel.getTodayData()
                monthlyStats.totalPomodoros
                monthlyStats.totalFocusTime
            }
        } else {
            val point = p1 as PointF
            with(activity as ARMeasureActivity) {
                if (isCalibrating) {
                    // A null start point on the overlay marks this tap as the first of a pair; the
                    // next tap sets the end point.
                    if (binding.measureOverlay.startPoint == null) {
                        // 选择起点
                        binding.measureOverlay.startPoint = point
                        // The point is stored on both the overlay and the calculator, so the
                        // overlay's null check and the calculator's computation work from the same
                        // taps.
                        measureCalculator.startPoint = point
                        binding.tvInstruction.text = "校准模式：请点击物体的另一端"
                        showToast("起始点已选择，请选择终点")
                    } else {
                        // 选择终点
                        binding.measureOverlay.endPoint = point
                        measureCalculator.endPoint = point
                        // In calibration mode the second tap computes no distance; the dialog
                        // takes over from here.
                        showManualCalibrationDialog()
                    }
                } else {
                    if (binding.measureOverlay.startPoint == null) {
                        // 选择起点
                        binding.measureOverlay.startPoint = point
                        measureCalculator.startPoint = point
                        updateInstruction()
                        showToast("起始点已选择，请选择终点")
                    } else {
                        // 选择终点并计算距离
                        binding.measureOverlay.endPoint = point
                        measureCalculator.endPoint = point

                        val distance = measureCalculator.computeDistance()

                        // 确定精度状态文本
                        val qualityText = when {
                            // Both points were just set above, so this branch guards only the !!
                            // dereferences below.
                            measureCalculator.startPoint == null || measureCalculator.endPoint == null -> "无数据"
                            else -> {
                                val dx = measureCalculator.endPoint!!.x - measureCalculator.startPoint!!.x
                                val dy = measureCalculator.endPoint!!.y - measureCalculator.startPoint!!.y
                                // The tap distance in screen pixels sets the grade. For example,
                                // taps at (0,0) and (200,0) give 200, which is above 150 but not
                                // above 300, so the text is "中等精度", plus " (已校准)" when calibrated.
                                val pixelDistance = sqrt(dx * dx + dy * dy)

                                // 返回表示精度级别的文本
                                when {
                                    // The uncalibrated state is checked first, so an uncalibrated
                                    // result reads "未校准" whatever its length, with no suffix.
                                    !measureCalculator.active -> "未校准"
                                    pixelDistance > 300 -> "高精度"
                                    pixelDistance > 150 -> "中等精度"
                                    pixelDistance > 50 -> "低精度"
                                    else -> "估算值"
                                } + if (measureCalculator.active) " (已校准)" else ""
                            }
                        }

                        // 结果和精度
                        binding.measureOverlay.distance = distance

                        // 显示距离和质量信息
                        val resultText = String.format("%.1f cm\n%s", distance, qualityText)
                        // String.format uses the default locale, so 12.34 shows as "12.3 cm" on
                        // the first line and the quality text on the second; some locales use a
                        // comma instead.
                        binding.tvResult.text = resultText
                        binding.resultPanel.visibility = View.VISIBLE

                        //结果动画
                        val anim = AnimationUtils.loadAnimation(
                            this, R.anim.anim_alpha_in
                        )
                        // The panel is made visible before its fade-in animation starts.
                        binding.resultPanel.startAnimation(anim)

                        // 测量完成后，更新指导文本
                        updateInstruction()

                        // 添加Toast提示测量已完成
                        showToast("测量完成 - ${if (measureCalculator.active) "已校准" else "未校准"}")
                    }
                }
            }
        }
    }

}
