/*
 * Handles taps on the tomato clock screen by action code: opening settings and statistics,
 * starting, pausing, resuming and resetting the timer, adding and choosing tasks through dialogs,
 * toggling focus mode and flipping the sound setting. Pause and resume take a copy of the view
 * model's TimerState, change it, post it back with the running flag, then call saveData. Start,
 * pause and reset each refuse to act unless a current task exists and is not completed, showing a
 * toast instead.
 */
package app.tomato.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.calnevia.wallpaper.model.TimerState
import com.calnevia.wallpaper.model.TomatoClockMode
import com.calnevia.wallpaper.model.TomatoClockState
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.tomatoclock.TomatoClockSettings
import com.calnevia.wallpaper.tomatoclock.TomatoClockSettingsActivity
import com.calnevia.wallpaper.tomatoclock.TomatoClockStatisticsActivity
import com.calnevia.wallpaper.tomatoclock.TomatoTaskDialog
import com.calnevia.wallpaper.tomatoclock.TomatoTaskListDialog
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import json.JsonSerializer

/**
 * 番茄钟页面点击事件监听器。
 */
class TomatoClockClickListener(
    val activity: TomatoClockActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            1 -> activity.startActivity(
                Intent(
                    activity,
                    TomatoClockSettingsActivity::class.java
                )
            )
            2 -> {//开始/暂停
                val task = activity.viewModel.currentTaskDataPublic.value
                if (task == null) {
                    ToastUtil.showShort("请先添加任务哦！")
                    return
                }
                // A completed task blocks starting and pausing alike, until the current task is
                // changed.
                if (task.isCompleted) {
                    ToastUtil.showShort("当前任务已结束，请更新任务！")
                    return
                }
                // isPause holds isRunning: true takes the pause branch, while false or a missing
                // timer state takes the start or resume branch.
                var isPause = activity.viewModel.timerStateDataPublic.value?.isRunning
                if (isPause == true) {
                    val runningTask = activity.viewModel.currentTaskDataPublic.value
                    if (runningTask == null) {
                        ToastUtil.showShort("请先添加任务哦！")
                    } else if (runningTask.isCompleted) {
                        ToastUtil.showShort("当前任务已结束，请更新任务！")
                    } else {
                        // pausedState must be set before currentState becomes PAUSED, or the phase
                        // to resume into would be lost; with no state yet, a fresh TimerState() is
                        // paused instead.
                        val newState = (activity.viewModel.timerStateData.value?.copy()
                            ?: TimerState()).apply {
                            pausedState = currentState
                            currentState = TomatoClockState.PAUSED
                            pause()
                        }
                        // postValue applies the new values on the main thread later, so reading
                        // value right after this still gives the old state.
                        activity.viewModel.timerStateData.postValue(newState)
                        activity.viewModel.runningData.postValue(false)
                        activity.viewModel.saveData()
                    }
                } else {//停在开始前
                    val idleTask = activity.viewModel.currentTaskDataPublic.value
                    if (idleTask == null) {
                        ToastUtil.showShort("请先添加任务哦！")
                    } else if (idleTask.isCompleted) {
                        ToastUtil.showShort("当前任务已结束，请更新任务！")
                    } else {
                        // A missing timer state counts as IDLE, so the first tap with no saved
                        // state starts a pomodoro.
                        when (activity.viewModel.timerStateDataPublic.value?.currentState ?: TomatoClockState.IDLE) {
                            TomatoClockState.IDLE -> {
                                activity.viewModel.startPomodoro()
                                return
                            }
                            TomatoClockState.PAUSED -> {
                                // This reads timerStateData while the switch above read
                                // timerStateDataPublic, and the PAUSED check below is made on the
                                // state that will be changed and posted.
                                val newState = activity.viewModel.timerStateData.value?.copy()
                                    ?: TimerState()
                                // 仅在暂停状态下恢复计时
                                if (newState.currentState == TomatoClockState.PAUSED) {
                                    newState.apply {
                                        // Both branches go back to the work or break state held
                                        // before the pause, so the mode does not affect it.
                                        when (currentMode) {
                                            TomatoClockMode.POMODORO -> currentState =
                                                pausedState
                                            else -> currentState = pausedState
                                        }
                                        resume()
                                    }
                                    activity.viewModel.timerStateData.postValue(newState)
                                    activity.viewModel.runningData.postValue(true)
                                    activity.viewModel.saveData()
                                }
                            }
                            else -> {
                                // Any state other than IDLE and PAUSED also starts a new pomodoro
                                // rather than resuming.
                                activity.viewModel.startPomodoro()
                            }
                        }
                    }
                }
            }
            3 -> {//重置
                // Reset is refused in the same cases as start, no task or a completed one;
                // otherwise resetTimer does all of the work and nothing is posted here.
                val task = activity.viewModel.currentTaskDataPublic.value
                if (task == null) {
                    ToastUtil.showShort("请先添加任务哦！")
                    return
                }
                if (task.isCompleted) {
                    ToastUtil.showShort("当前任务已结束，请更新任务！")
                    return
                }
                val currentTask = activity.viewModel.currentTaskDataPublic.value
                if (currentTask == null) {
                    ToastUtil.showShort("请先添加任务哦！")
                } else if (currentTask.isCompleted) {
                    ToastUtil.showShort("当前任务已结束，请更新任务！")
                } else {
                    activity.viewModel.resetTimer()
                }
            }
            4 -> {
                val taskDialog = TomatoTaskDialog().apply {
                    // this@TomatoClockClickListener is needed because inside apply, this is the
                    // dialog; the callback's second argument is ignored and each saved task goes
                    // to addOrUpdateTask.
                    saveListener = { task, _ ->
                        this@TomatoClockClickListener.activity.viewModel.addOrUpdateTask(task)
                    }
                }
                taskDialog.show(activity.supportFragmentManager, "add_task")
            }
            5 -> {
                // A missing task list is passed as empty, so the dialog still opens.
                val tasks = activity.viewModel.tasksDataPublic.value ?: emptyList()
                val currentTask = activity.viewModel.currentTaskDataPublic.value
                TomatoTaskListDialog().apply {
                    updateTasks(tasks)
                    selectedTask = currentTask
                    // adapter is nullable; when it is null the highlight is skipped and only
                    // selectedTask carries the current task into the dialog.
                    adapter?.currentTask = currentTask
                    adapter?.notifyDataSetChanged()
                    // Each callback ignores a null task, so the view model is only handed non-null
                    // tasks to add, select or delete.
                    saveListener = { task, _ ->
                        if (task != null) {
                            this@TomatoClockClickListener.activity.viewModel.addOrUpdateTask(task)
                        }
                    }
                    selectListener = { task ->
                        if (task != null) {
                            this@TomatoClockClickListener.activity.viewModel.setCurrentTask(task)
                        }
                    }
                    deleteListener = { task ->
                        if (task != null) {
                            this@TomatoClockClickListener.activity.viewModel.deleteTask(task)
                        }
                    }
                }.show(activity.supportFragmentManager, "task_list")
            }
            6 -> {//统计页面
                activity.startActivity(
                    Intent(
                        activity,
                        TomatoClockStatisticsActivity::class.java
                    )
                )
            }
            7 -> {
                // wasReleased serves as the focus mode flag: it flips on each tap, so false before
                // the tap means focus mode is entered and true means it is left.
                val isEnter = !activity.wasReleased
                activity.wasReleased = isEnter
                if (isEnter) {
                    WallpaperLog.debug("TomatoClockActivity_LOG", "进入专注模式")
                    activity.binding.focusModeBtn.text = "🎯\n退出专注"
                    // Each of the four 200 ms fades carries its own AnimatorEndListener index, 0
                    // to 3, in the order title bar, bottom bar, task card, quick actions.
                    activity.binding.titlebarLL.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(AnimatorEndListener(activity, 0))
                    // The bottom bar also moves down by its own height, read at the time of the
                    // tap, while it fades out.
                    activity.binding.bottomBar.animate()
                        .alpha(0f)
                        .translationY(activity.binding.bottomBar.height.toFloat())
                        .setDuration(200)
                        .setListener(AnimatorEndListener(activity, 1))
                    activity.binding.currentTaskCard.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(AnimatorEndListener(activity, 2))
                    activity.binding.quickActionsLayout.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(AnimatorEndListener(activity, 3))
                    ToastUtil.showShort("已进入专注模式，下滑退出")
                    // The content container is stretched to match its parent and centred in the
                    // space the hidden bars free; layoutParams is assigned back so the view lays
                    // itself out again with the new height.
                    activity.binding.contentContainerLL.apply {
                        val params = layoutParams
                        params.height = LinearLayout.LayoutParams.MATCH_PARENT
                        layoutParams = params
                        gravity = android.view.Gravity.CENTER
                    }
                } else {
                    activity.exitFocusMode()
                }
            }
            else -> {//切换声音开关
                // Settings are rebuilt field by field with only soundEnabled flipped, e.g. a
                // stored true becomes false and the toast says sound is off.
                val settings = (activity.viewModel.loadSettings())
                val newSound = !settings.soundEnabled
                val newSettings = TomatoClockSettings(
                    workDuration = settings.workDuration,
                    shortBreakDuration = settings.shortBreakDuration,
                    longBreakDuration = settings.longBreakDuration,
                    longBreakInterval = settings.longBreakInterval,
                    autoStartBreaks = settings.autoStartBreaks,
                    autoStartPomodoros = settings.autoStartPomodoros,
                    soundEnabled = newSound,
                    vibrationEnabled = settings.vibrationEnabled,
                    backgroundMusicEnabled = settings.backgroundMusicEnabled,
                    backgroundMusicType = settings.backgroundMusicType,
                    theme = settings.theme
                )
                // The change is written straight through SPUtil as JSON under
                // tomato_clock_settings; no LiveData is posted for it here.
                val settingsJson = JsonSerializer().toJson(newSettings)
                SPUtil.putString("tomato_clock_settings", settingsJson)
                val soundMessage = if (newSound) "声音已开启" else "声音已关闭"
                ToastUtil.showShort(soundMessage)
            }
        }
    }
}
