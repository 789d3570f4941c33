/*
 * A Runnable that runs one maintenance check on the countdown view model and does not repost
 * itself. Mode 0 always cleans expired entries. Other modes refresh when the list is null or
 * empty, and otherwise clean only when at least one item has passed.
 */
package app.countdown

import android.util.Log
import com.calnevia.wallpaper.calendar.CountDownViewModel

/**
 * 定时刷新任务，按 [mode] 分流到两种逻辑：
 *
 * - **mode 0**：每日定期更新，清理过期节日。
 * - **其他 mode**：每小时数据检查——列表为空时重新获取节日数据，否则清理过期节日。
 *
 * @param viewModel 倒计时 ViewModel，提供数据读取和清理操作
 * @param mode 任务类型，0=每日定期更新/其他=每小时检查
 */
class CountdownRefreshTask(
    private val viewModel: CountDownViewModel,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                Log.d("CountDownViewModel", "=== 执行每日定期更新 ===")
                viewModel.cleanExpired()
            }
            else -> {
                Log.d("CountDownViewModel", "=== 执行每小时数据检查 ===")
                // 检查数据是否可用
                val currentData = viewModel.countdowns.value ?: emptyList()
                if (currentData.isEmpty()) {
                    Log.d("CountDownViewModel", "数据为空，重新获取节日数据")
                    viewModel.refresh()
                } else {
                    // 有数据，检查是否有过期节日需要清理
                    val hasPassed = currentData.count { it.hasPassed() }
                    if (hasPassed > 0) {
                        Log.d("CountDownViewModel", "发现 $hasPassed 个过期节日，进行清理")
                        viewModel.cleanExpired()
                    }
                }
            }
        }
    }
}
