/*
 * Reacts to timer updates and task actions on the tomato clock screen, with the index fixed at
 * construction picking one of seven behaviours: timer state, current task, task list logging,
 * select, delete, add, and a fallback refresh. The timer state branch compares the activity's
 * stored state with the new one to decide on alarms. It then recolours the progress view and timer
 * text, drives background music, and hands off to the state manager. The task branches change the
 * view model's task model in place, post the new values and save.
 */
package app.tomato.ui

import android.view.View
import com.calnevia.wallpaper.model.TimerState
import com.calnevia.wallpaper.model.TomatoClockState
import com.calnevia.wallpaper.model.TomatoTask
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

class TomatoClockCallback(
    private val activity: TomatoClockActivity,
    private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (caseIndex) {
            0 -> {
                // A null value is skipped, but a value of any other type fails the cast and
                // throws.
                val timerState = data as TimerState?
                if (timerState != null) {
                    // 检测计时器状态变化，播放相应的提醒
                    val previousState = activity.state
                    // The previous state must be read before it is overwritten below, or every
                    // change would compare a state with itself.
                    val currentState = timerState.currentState

                    WallpaperLog.debug(
                        "TomatoClockActivity_LOG",
                        "updateTimerUI previousState:$previousState -> currentState:$currentState"
                    )

                    // 根据状态变化播放相应的提醒
                    if (previousState != null && currentState != TomatoClockState.PAUSED) {
                        // An alarm plays only when leaving WORKING, SHORT_BREAK or LONG_BREAK for
                        // a different state other than PAUSED, since a pause ends no session.
                        // Repeated emissions of the same state stay silent, and so does the first
                        // emission, when previousState is null.
                        when {
                            // 番茄钟结束
                            previousState == TomatoClockState.WORKING &&
                                    previousState != timerState.currentState -> {
                                WallpaperLog.debug("TomatoClockActivity_LOG", "番茄钟结束，播放提醒")
                                activity.playAlarmEffects()
                            }

                            previousState == TomatoClockState.SHORT_BREAK &&
                                    previousState != timerState.currentState -> {
                                WallpaperLog.debug("TomatoClockActivity_LOG", "短休息结束，播放提醒")
                                activity.playAlarmEffects()
                            }

                            previousState == TomatoClockState.LONG_BREAK &&
                                    previousState != timerState.currentState -> {
                                WallpaperLog.debug("TomatoClockActivity_LOG", "长休息结束，播放提醒")
                                activity.playAlarmEffects()
                            }
                        }
                    }

                    // 更新当前状态
                    activity.state = timerState.currentState

                    // Only the two break states count as a break, so WORKING, PAUSED and any other
                    // state get the work colours.
                    val isBreak = timerState.currentState == TomatoClockState.SHORT_BREAK ||
                            timerState.currentState == TomatoClockState.LONG_BREAK
                    val colors = activity.themeManager.colors

                    // The views here are reached through the theme manager's binding, not the
                    // activity's.
                    val binding = activity.themeManager.binding

                    // 根据状态设置不同颜色
                    val progressColor = if (isBreak) {
                        colors.breakProgressColor()
                    } else {
                        colors.workProgressColor()
                    }

                    val progressBackgroundColor = if (isBreak) {
                        colors.breakProgressBackgroundColor()
                    } else {
                        colors.workProgressBackgroundColor()
                    }

                    // 设置进度条颜色
                    binding.timerProgressView.setProgressColor(progressColor)
                    binding.timerProgressView.setProgressBackgroundColor(progressBackgroundColor)

                    // 设置文本颜色
                    val textColor = if (isBreak) {
                        // The timer text reuses the progress colour, so text and progress always
                        // match for a given state.
                        colors.breakProgressColor()
                    } else {
                        colors.workProgressColor()
                    }
                    binding.timerText.setTextColor(textColor)

                    // 根据当前状态播放或停止背景音乐
                    if (timerState.currentState == TomatoClockState.WORKING && timerState.isRunning) {
                        activity.playBackgroundMusic()
                    } else {
                        activity.stopBackgroundMusic()
                    }

                    // 使用stateManager更新UI
                    activity.stateManager.update(timerState, activity.viewModel.currentTaskDataPublic.value)
                }
            }
            1 -> {
                // A null task shows the empty hint, while a value of another type fails the cast.
                val task = data as TomatoTask?
                if (task != null) {
                    // A completed task keeps its card visible with a check mark, fills the
                    // progress bar and ends any running timer.
                    if (task.isCompleted) {
                        // 任务已完成，显示结束状态并停止计时
                        activity.binding.currentTaskTitle.text = "✅ " + task.title
                        activity.binding.currentTaskDescription.text = "当前任务已结束"
                        activity.binding.currentTaskTitle.visibility = View.VISIBLE
                        activity.binding.currentTaskDescription.visibility = View.VISIBLE
                        activity.binding.taskProgressLayout.visibility = View.VISIBLE
                        activity.binding.noTaskHint.visibility = View.GONE
                        // The bar is shown full whatever the counts are, so a task at 3/4 still
                        // draws 100.
                        activity.binding.taskProgressBar.progress = 100
                        activity.binding.pomodoroCountText.text =
                            "${task.completedPomodoros}/${task.estimatedPomodoros}"
                        val timerState = activity.viewModel.timerStateDataPublic.value
                        if (timerState != null && timerState.isRunning) {
                            activity.viewModel.stopTimer()
                        }
                        // The state manager gets a fresh default timer state and no task, so the
                        // display resets even when no timer was running.
                        activity.stateManager.update(TimerState(), null)
                    } else {
                        activity.binding.currentTaskTitle.text = task.title
                        activity.binding.currentTaskDescription.text = task.description
                        activity.binding.currentTaskTitle.visibility = View.VISIBLE
                        activity.binding.currentTaskDescription.visibility = View.VISIBLE
                        activity.binding.taskProgressLayout.visibility = View.VISIBLE
                        activity.binding.noTaskHint.visibility = View.GONE
                        // Progress is scaled by 100 and truncated, so 0.375 becomes 37.
                        val progress = (task.progress * 100).toInt()
                        activity.binding.taskProgressBar.progress = progress
                        activity.binding.pomodoroCountText.text =
                            "${task.completedPomodoros}/${task.estimatedPomodoros}"
                    }
                } else {
                    // 没有当前任务
                    activity.binding.currentTaskTitle.visibility = View.GONE
                    activity.binding.currentTaskDescription.visibility = View.GONE
                    activity.binding.taskProgressLayout.visibility = View.GONE
                    activity.binding.noTaskHint.visibility = View.VISIBLE
                }
            }
            2 -> {
                // This branch only logs the list to standard output. A null argument, or an
                // element that is not a TomatoTask, fails its cast and throws.
                val tasks = data as List<*>
                println("TomatoClockActivity updateTasksUI: tasks.size = " + tasks.size)
                tasks.forEachIndexed { index, item ->
                    val task = item as TomatoTask
                    println("  Task[$index]: ${task.title}, completed: ${task.isCompleted}")
                }
            }
            3 -> {
                // 选择任务
                val task = data as TomatoTask
                val viewModel = activity.viewModel
                // The chosen task is posted both as the current task and inside a copy of the
                // timer state, falling back to a default timer state when none exists yet.
                viewModel.currentTaskData.postValue(task)
                val timerStateData = viewModel.timerStateData
                val timerState = timerStateData.value
                timerStateData.postValue((timerState ?: TimerState()).copy(currentTask = task))
                viewModel.saveData()
                ToastUtil.showShort("已选择任务：" + task.title)
            }
            4 -> {
                // 删除任务
                val task = data as TomatoTask
                val viewModel = activity.viewModel
                val taskId = task.id
                val clockModelData = viewModel.clockModelData
                val model = clockModelData.value
                if (model != null) {
                    // Every task with a matching id is removed, and the model object is changed in
                    // place before it is posted again.
                    model.tasks.removeAll { it.id == taskId }
                    clockModelData.postValue(model)
                    viewModel.tasksData.postValue(model.tasks)
                    val currentTaskData = viewModel.currentTaskData
                    // 删除的是当前任务时，切换到第一个未完成的任务
                    if (currentTaskData.value?.id == taskId) {
                        // The task list was changed in place above, so this search already
                        // excludes the deleted task; if no unfinished task is left, the current
                        // task becomes null.
                        val nextTask = clockModelData.value?.tasks?.firstOrNull { !it.isCompleted }
                        currentTaskData.postValue(nextTask)
                        val timerStateData = viewModel.timerStateData
                        val timerState = timerStateData.value
                        timerStateData.postValue((timerState ?: TimerState()).copy(currentTask = nextTask))
                        viewModel.saveData()
                    }
                    viewModel.saveData()
                }
                // The toast appears even when no model exists and nothing was removed.
                ToastUtil.showShort("任务已删除")
            }
            5 -> {
                // 添加任务
                val task = data as TomatoTask
                val viewModel = activity.viewModel
                val clockModelData = viewModel.clockModelData
                val model = clockModelData.value
                if (model != null) {
                    // The task is appended in place to the model's list, and its id is not checked
                    // against existing tasks.
                    model.tasks.add(task)
                    clockModelData.postValue(model)
                    viewModel.tasksData.postValue(model.tasks)
                    val currentTaskData = viewModel.currentTaskData
                    // 没有当前任务时，选中新添加的任务
                    if (currentTaskData.value == null) {
                        currentTaskData.postValue(task)
                        val timerStateData = viewModel.timerStateData
                        val timerState = timerStateData.value
                        timerStateData.postValue((timerState ?: TimerState()).copy(currentTask = task))
                    }
                    viewModel.saveData()
                }
                // As with deletion, the toast shows even if no model was loaded.
                ToastUtil.showShort("任务已添加")
            }
            else -> {
                // Any index outside 0 to 5, including negatives, just asks the view model to
                // refresh.
                activity.viewModel.refreshData()
            }
        }
    }
}
