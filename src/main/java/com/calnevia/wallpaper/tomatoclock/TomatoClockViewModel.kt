/*
 * Holds a pomodoro timer and its task list as LiveData for the UI. It restores them from SPUtil
 * storage when created and writes them back through saveData after changes. A coroutine in
 * viewModelScope ticks once a second. While the timer is running and not paused, each tick
 * advances a copy of the state. When that copy reports time up, the loop branches on the phase to
 * record a finished work period, start a break or the next work period, or go idle. Task edits
 * mutate the model's task list in place. Every LiveData write here uses postValue, so .value read
 * in the same call may still hold the older value.
 */
package com.calnevia.wallpaper.tomatoclock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calnevia.wallpaper.model.DailyData
import com.calnevia.wallpaper.model.TimerState
import com.calnevia.wallpaper.model.TomatoClockMode
import com.calnevia.wallpaper.model.TomatoClockModel
import com.calnevia.wallpaper.model.TomatoClockState
import com.calnevia.wallpaper.model.TomatoTask
import com.calnevia.wallpaper.utils.SPUtil
import android.os.Handler
import android.os.Looper
import json.JsonSerializer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.UUID

class TomatoClockViewModel : ViewModel() {

    /**
     * Converts the model, the timer state and the settings to and from the JSON strings stored
     * under the three SPUtil keys.
     */
    val gson = JsonSerializer()

    /**
     * Starts from the default model so observers have a value before loadData's posted model is
     * applied.
     */
    val modelData = MutableLiveData<TomatoClockModel>(TomatoClockModel.getDefaultModel())
    /**
     * Returns the same MutableLiveData object, typed as mutable, so callers of the Public getters
     * can still write to it.
     */
    val modelDataPublic get() = modelData

    val timerStateData: MutableLiveData<TimerState> = MutableLiveData(TimerState())
    val timerStateDataPublic get() = timerStateData

    /**
     * Set true whenever a work period or break starts, and false whenever the timer stops, resets
     * or goes idle.
     */
    val runningData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The task the timer works on, also mirrored in the timer state's currentTask field; null when
     * nothing is selected.
     */
    val currentTaskData = MutableLiveData<TomatoTask?>()
    val currentTaskDataPublic get() = currentTaskData

    val tasksData = MutableLiveData<List<TomatoTask>>()
    val tasksDataPublic get() = tasksData

    /**
     * Assigned in init and cancelled in onCleared, which ends the one-second loop.
     */
    private val timerJob: Job

    init {
        // Restores saved data before the ticking loop is launched; the loop's first check comes
        // one second later.
        loadData()
        // 本地定时器
        timerJob = viewModelScope.launch {
            // Loops until the job is cancelled. delay suspends between passes, so each pass checks
            // the state once per second.
            while (true) {
                delay(1000)

                timerStateData.value?.let { state ->
                    if (state.isRunning && !state.isPaused) {
                        // Works on a copy and passes 1 to match the one-second delay. The object
                        // held by timerStateData changes only if the copy is posted on an ordinary
                        // tick.
                        val newState = state.copy()
                        newState.updateRemainingTime(1)

                        // 检查时间是否结束
                        if (newState.isTimeUp()) {
                            // At time up the advanced copy is dropped, and the state object held
                            // by timerStateData is mutated and re-posted instead.
                            timerStateData.value?.let { timerState ->
                                modelData.value?.let modelBlock@{ model ->
                                    val settings = loadSettings()

                                    when (timerState.currentState) {
                                        TomatoClockState.WORKING -> {
                                            // 番茄钟结束
                                            model.completePomodoro()
                                            // Counts finished work periods; the long-break
                                            // decision below depends on this running count.
                                            timerState.currentPomodoroCount++

                                            // 更新任务的完成番茄数
                                            currentTaskData.value?.let { task ->
                                                task.addCompletedPomodoro()
                                                // updateTask also posts a timer-state copy, but the
                                                // later posts in this branch replace it, because
                                                // only the last pending postValue reaches observers.
                                                updateTask(task)

                                                // 检查任务是否已完成所有番茄数
                                                if (task.isCompleted) {
                                                    // A task that reached its estimate stops the timer
                                                    // at once. Returning from modelBlock skips the model
                                                    // post and saveData at the end of the block;
                                                    // updateTask has already saved.
                                                    timerState.currentState = TomatoClockState.IDLE
                                                    timerState.stop()
                                                    timerStateData.postValue(timerState)
                                                    runningData.postValue(false)
                                                    return@modelBlock
                                                }
                                            }

                                            // With autoStartBreaks on, the count picks the break
                                            // type. With longBreakInterval 4, counts 4 and 8 give
                                            // a long break, and counts 1 to 3 give a short one.
                                            if (settings.autoStartBreaks) {
                                                // 自动开始休息
                                                if (timerState.currentPomodoroCount % model.longBreakInterval == 0) {
                                                    // 长休息
                                                    modelData.value?.let {
                                                        // Copies the current state so the break keeps the
                                                        // finished period's count and task, and replaces
                                                        // only the phase, the times and the running flags.
                                                        val newTimerState = (timerStateData.value ?: TimerState()).copy()
                                                        val settings = loadSettings()
                                                        newTimerState.apply {
                                                            currentState = TomatoClockState.LONG_BREAK
                                                            // Durations are stored in minutes; for example,
                                                            // longBreakDuration 15 gives 900 seconds for both
                                                            // remaining and total time.
                                                            remainingTime = settings.longBreakDuration * 60L
                                                            totalTime = settings.longBreakDuration * 60L
                                                            start()
                                                        }
                                                        timerStateData.postValue(newTimerState)
                                                        runningData.postValue(true)
                                                        saveData()
                                                    }
                                                } else {
                                                    // 短休息
                                                    modelData.value?.let {
                                                        val newTimerState = (timerStateData.value ?: TimerState()).copy()
                                                        val settings = loadSettings()
                                                        newTimerState.apply {
                                                            currentState = TomatoClockState.SHORT_BREAK
                                                            remainingTime = settings.shortBreakDuration * 60L
                                                            totalTime = settings.shortBreakDuration * 60L
                                                            start()
                                                        }
                                                        timerStateData.postValue(newTimerState)
                                                        runningData.postValue(true)
                                                        saveData()
                                                    }
                                                }
                                            } else {
                                                // 手动开始休息
                                                timerState.currentState = TomatoClockState.IDLE
                                                // Without auto-start the timer goes idle and waits
                                                // for the UI to call startPomodoro.
                                                timerState.stop()
                                                timerStateData.postValue(timerState)
                                                runningData.postValue(false)
                                            }
                                        }

                                        // A finished break starts the next work period only when
                                        // auto-start is on and the current task exists and is
                                        // unfinished. A null task makes the comparison with false
                                        // fail, so the timer goes idle.
                                        TomatoClockState.SHORT_BREAK,
                                        TomatoClockState.LONG_BREAK -> {
                                            // 休息结束
                                            if (settings.autoStartPomodoros && currentTaskData.value?.isCompleted == false) {
                                                // 自动开始番茄钟
                                                startPomodoro()
                                            } else {
                                                // 手动开始下一个番茄钟
                                                timerState.currentState = TomatoClockState.IDLE
                                                timerState.stop()
                                                timerStateData.postValue(timerState)
                                                runningData.postValue(false)
                                            }
                                        }

                                        else -> {
                                            // A phase other than work or a break that reaches time
                                            // up is handed to resetTimer.
                                            resetTimer()
                                        }
                                    }

                                    // Reposts the same model object so observers are notified of
                                    // in-place changes such as completePomodoro's.
                                    modelData.postValue(model)
                                    saveData()
                                }
                            }
                        } else {
                            // Not at zero yet, so only the advanced copy is posted. Ordinary ticks
                            // save nothing; a restart sees the state last saved at a phase change
                            // or user action.
                            timerStateData.postValue(newState)
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the model, timer state and task selection from SPUtil. Missing, empty or
     * unparseable JSON falls back to defaults.
     */
    fun loadData() {
        // 加载番茄钟数据
        val modelJson = SPUtil.getString("tomato_clock_data", "")
        // The let handles an empty string, and the trailing elvis handles a null from getString;
        // both end in the default model.
        val model = modelJson?.let {
            if (it.isNotEmpty()) {
                try {
                    gson.fromJson(TomatoClockModel::class.java, it)
                } catch (e: Exception) {
                    // A parse failure is printed and replaced by the default model rather than
                    // aborting the load.
                    e.printStackTrace()
                    TomatoClockModel.getDefaultModel()
                }
            } else {
                TomatoClockModel.getDefaultModel()
            }
        } ?: TomatoClockModel.getDefaultModel()

        modelData.postValue(model)

        // 加载计时器状态
        var loadedState: TimerState? = null
        val stateJson = SPUtil.getString("tomato_clock_state", "")
        if (!stateJson.isNullOrEmpty()) {
            try {
                val state = gson.fromJson(TimerState::class.java, stateJson)
                timerStateData.postValue(state)
                loadedState = state
            } catch (e: Exception) {
                // A bad saved state posts a fresh TimerState, and loadedState stays null, so the
                // idle step below starts from the current value or a new state.
                timerStateData.postValue(TimerState())
            }
        }

        // 强制设置为空闲状态
        (loadedState ?: timerStateData.value ?: TimerState()).let {
            // Positional arguments follow TimerState's constructor order, so reordering its
            // parameters would silently shift these values. Only the mode, pomodoro count and task
            // are carried over, besides pausedState, which an IDLE timer does not use.
            it.copy(
                TomatoClockState.IDLE,
                it.currentMode,
                0,
                0,
                false,
                false,
                it.currentPomodoroCount,
                it.currentTask,
                0,
                0,
                0
            )
        }.also {
            // Keeps loadedState pointing at the idle state so the task step below copies it. This
            // post is replaced by that later one before observers see it.
            timerStateData.postValue(it)
            loadedState = it
        }

        // 加载任务列表
        model.tasks.let {
            tasksData.postValue(it)
        }
        // Picks the first unfinished task in list order; this is null when the list is empty or
        // every task is complete.
        var nextTask = model.tasks.firstOrNull { it.isCompleted == false }
        currentTaskData.postValue(nextTask)
        // 更新计时器状态中的当前任务
        (loadedState ?: timerStateData.value ?: TimerState()).copy(
            currentTask = nextTask
        ).also {
            // The final timer state is the idle state carrying the chosen task, kept in step with
            // currentTaskData.
            timerStateData.postValue(it)
        }
        println("TomatoClockViewModel loadData: model.tasks.size = ${model.tasks.size}, nextTask = ${nextTask?.title}")
    }

    /**
     * Rewrites both the model key and the timer-state key on each call, even when only one of them
     * changed, so callers can invoke it right after their postValue calls.
     */
    fun saveData() {
        // Runs on the main thread after the posts already queued, so the latest values are written.
        Handler(Looper.getMainLooper()).post {
            val modelJson = gson.toJson(modelData.value)
            SPUtil.putString("tomato_clock_data", modelJson)
            val stateJson = gson.toJson(timerStateData.value)
            SPUtil.putString("tomato_clock_state", stateJson)
        }
    }

    /**
     * Reads settings from storage on each call with no caching. Absent or unparseable JSON yields
     * a default TomatoClockSettings.
     */
    fun loadSettings(): TomatoClockSettings {
        val json = SPUtil.getString("tomato_clock_settings", "")
        return if (!json.isNullOrEmpty()) {
            try {
                gson.fromJson(TomatoClockSettings::class.java, json)
            } catch (e: Exception) {
                TomatoClockSettings()
            }
        } else {
            TomatoClockSettings()
        }
    }

    // 获取今日统计数据，键格式为 年-月-日
    fun getTodayData(): DailyData {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1. Fields are not zero-padded, so month index
        // 2 and day 5 give the month-day part 3-5.
        val today = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
        // A day with no stored entry returns a new empty DailyData that is not added to the
        // statistics.
        return modelData.value?.statistics?.dailyData?.get(today) ?: DailyData()
    }

    fun startPomodoro() {
        // Needs a model and an unfinished current task; otherwise it returns without posting or
        // saving anything.
        modelData.value ?: return
        val timerState = (timerStateData.value ?: TimerState()).copy()
        val currentTask = currentTaskData.value

        // 检查任务状态
        if (currentTask == null || currentTask.isCompleted) {
            return
        }

        // A paused timer resumes with its remaining time in the state it was paused in; any other
        // state starts a fresh work period.
        if (timerState.currentState == TomatoClockState.PAUSED) {
            // 恢复计时
            timerState.currentState = timerState.pausedState
            // Restores the phase recorded when pausing before resuming, so a paused break
            // continues as a break, not as work.
            timerState.resume()
        } else {
            // 开始新的番茄钟，使用配置中的工作时间
            val settings = loadSettings()

            timerState.apply {
                currentState = TomatoClockState.WORKING
                currentMode = TomatoClockMode.POMODORO
                // workDuration is in minutes, so 25 becomes 1500 seconds for both remaining and
                // total time.
                remainingTime = settings.workDuration * 60L
                totalTime = settings.workDuration * 60L
                // The explicit this is needed because the local currentTask would otherwise be the
                // name resolved inside apply.
                this.currentTask = currentTask
                start()
            }
        }

        timerStateData.postValue(timerState)
        runningData.postValue(true)
        saveData()
    }

    /**
     * Used by the UI and by the loop for unexpected phases. It stops and resets a copy, posts it,
     * marks the timer not running and saves.
     */
    fun resetTimer() {
        val timerState = (timerStateData.value ?: TimerState()).copy()
        timerState.stop()
        timerState.reset()
        timerStateData.postValue(timerState)
        runningData.postValue(false)
        saveData()
    }

    fun updateTask(task: TomatoTask) {
        val model = modelData.value ?: return
        val tasks = model.tasks
        // Matches by id, not by reference. An id missing from the list changes nothing except the
        // save at the end.
        val index = tasks.indexOfFirst { it.id == task.id }
        if (index >= 0) {
            // Writes into the model's own mutable list, so the model and the posted list share the
            // same object.
            tasks[index] = task
            // 先更新 modelData 再更新 tasksData
            modelData.postValue(model)
            tasksData.postValue(tasks)
            // 更新当前任务状态
            if (currentTaskData.value?.id == task.id) {
                currentTaskData.postValue(task)
                // 更新计时器状态中的当前任务
                val timerState = timerStateData.value ?: TimerState()
                timerStateData.postValue(timerState.copy(currentTask = task))
            }
        }
        saveData()
    }

    /** A task whose id is already stored is edited in place (its progress kept); any other is added. */
    fun addOrUpdateTask(task: TomatoTask) {
        val model = modelData.value ?: return
        // An empty id never matches, so tasks without an id are always added as new.
        val old = model.tasks.firstOrNull { it.id == task.id && task.id.isNotEmpty() }
        if (old != null) {
            // Only title, description, estimate and category come from the edited task; the stored
            // id and completion progress are kept.
            updateTask(old.copy(title = task.title, description = task.description,
                estimatedPomodoros = task.estimatedPomodoros, category = task.category))
            return
        }
        // Gives an id-less task a random UUID so later updates and deletes can find it by id.
        val added = if (task.id.isEmpty()) task.copy(id = UUID.randomUUID().toString()) else task
        model.tasks.add(added)
        modelData.postValue(model)
        // Both branches that follow end in a save, because setCurrentTask calls saveData itself.
        tasksData.postValue(model.tasks)
        // 没有当前任务时，选中新添加的任务
        if (currentTaskData.value == null) setCurrentTask(added) else saveData()
    }

    /**
     * Keeps the selection in currentTaskData and the timer state's task field in step; passing
     * null clears both.
     */
    fun setCurrentTask(task: TomatoTask?) {
        currentTaskData.postValue(task)
        timerStateData.postValue((timerStateData.value ?: TimerState()).copy(currentTask = task))
        saveData()
    }

    /** Deleting the current task moves on to the first unfinished one. */
    fun deleteTask(task: TomatoTask) {
        val model = modelData.value ?: return
        // Removes every entry with that id, so duplicates sharing an id go together.
        model.tasks.removeAll { it.id == task.id }
        modelData.postValue(model)
        tasksData.postValue(model.tasks)
        if (currentTaskData.value?.id == task.id) {
            // Falls back to null when no unfinished task remains.
            setCurrentTask(model.tasks.firstOrNull { !it.isCompleted })
        } else saveData()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the ticking loop so it no longer posts to this ViewModel's LiveData.
        timerJob.cancel()
    }
}
