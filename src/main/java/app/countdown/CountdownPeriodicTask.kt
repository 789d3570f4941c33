/*
 * A Runnable that reposts itself after 60 seconds on one of the activity's handlers. Mode 0 only
 * runs the date-change check and reposts on refreshHandler. Other modes also inspect the view
 * model's countdown list and repost on dateHandler. Each run reschedules exactly once, so posting
 * one instance keeps it repeating until its callbacks are removed from that handler.
 */
package app.countdown

import android.util.Log
import com.calnevia.wallpaper.calendar.CountdownActivity

/**
 * 周期性定时任务，每分钟重新调度自身：
 *
 * - **mode 0**：每分钟检查日期变化。
 * - **其他 mode**：每分钟检查日期变化 + 检测过期倒计时并清理，
 *   清理时跳过本次 UI 刷新，之后继续调度。
 *
 * @param activity 倒计时 Activity
 * @param mode 任务类型，0=每分钟日期检查/其他=每分钟检查过期
 */
class CountdownPeriodicTask(
    private val activity: CountdownActivity,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                activity.checkDateChange()
                activity.refreshHandler.postDelayed(this, 60_000L)
            }
            else -> {
                // 检查日期是否变化
                activity.checkDateChange()

                // 检查是否有过期倒计时需要清理
                val currentData = activity.viewModel.countdowns.value ?: emptyList()
                // A null or empty list skips both cleanup and the UI update, but the task still
                // reschedules at the bottom.
                if (currentData.isNotEmpty()) {
                    val hasPassed = currentData.any { it.hasPassed() }
                    if (hasPassed) {
                        Log.d("CountDownViewModel", "检测到过期节日，进行清理")
                        // When any item has passed, cleanup replaces this tick's updateUI call. If
                        // nothing else has expired, the next tick, a minute later, updates the UI.
                        activity.viewModel.cleanExpired()
                        // 清理后不更新 UI
                        activity.dateHandler.postDelayed(this, 60_000L)
                        // The early return keeps this tick from posting itself a second time
                        // below.
                        return
                    }
                    // 无过期项，更新 UI（刷新倒计时天数等）
                    activity.viewModel.updateUI()
                }
                activity.dateHandler.postDelayed(this, 60_000L)
            }
        }
    }
}
