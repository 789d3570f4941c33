package timer

import android.widget.TextView
import com.calnevia.wallpaper.model.TomatoClockState
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.tomatoclock.view.CircularProgressView

/** Draws the timer part of the pomodoro screen (ring, countdown, state, button text) from the timer state. */
class StateManager(
    private val activity: TomatoClockActivity,
    private val progressView: CircularProgressView,
    private val startPauseBtn: TextView,
    private val timeTV: TextView,
    private val stateTV: TextView,
    private val pomodoroCountTV: TextView,
) {
    /** [leftTime] and [sumTime] are seconds; an idle timer shows the configured work duration. */
    fun updateByTimerState(state: TomatoClockState, leftTime: Long, sumTime: Long, isRunning: Boolean) {
        val shown = if (sumTime > 0) leftTime else activity.viewModel.loadSettings().workDuration * 60L
        timeTV.text = String.format("%02d:%02d", shown / 60, shown % 60)
        progressView.progress = if (sumTime > 0) (sumTime - leftTime) * progressView.maxProgress / sumTime else 0f
        val isBreak = state == TomatoClockState.SHORT_BREAK || state == TomatoClockState.LONG_BREAK
        activity.themeManager.colors?.let {
            progressView.progressColor = if (isBreak) 0xFF43A047.toInt() else it.progressColor()
            progressView.progressBackgroundColor = it.progressTrackColor()
        }
        stateTV.text = when (state) {
            TomatoClockState.IDLE -> "准备开始"
            TomatoClockState.WORKING -> "专注工作"
            TomatoClockState.SHORT_BREAK -> "短休息"
            TomatoClockState.LONG_BREAK -> "长休息"
            TomatoClockState.PAUSED -> "已暂停"
        }
        startPauseBtn.text = when {
            isRunning -> "暂停"
            state == TomatoClockState.PAUSED -> "继续"
            else -> "开始"
        }
        val today = activity.viewModel.modelData.value?.todayPomodoros ?: 0
        pomodoroCountTV.text = "今日已完成 $today 个番茄"
    }
}
