/*
 * Tracks one pomodoro-style timer run: a countdown in seconds, plus millisecond stamps for start,
 * pause and total pause time. start, pause, resume and stop update isRunning, isPaused and the
 * stamps. Callers count down with updateRemainingTime and check isTimeUp. The helper methods
 * derive work time, text and progress from these fields.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class TimerState(
    var currentState: TomatoClockState = TomatoClockState.IDLE,
    var currentMode: TomatoClockMode = TomatoClockMode.POMODORO,
    var remainingTime: Long = 0L, // 剩余时间（秒）
    var totalTime: Long = 0L, // 总时长（秒）
    var isRunning: Boolean = false,
    var isPaused: Boolean = false,
    var currentPomodoroCount: Int = 0, // 当前番茄数量
    var currentTask: TomatoTask? = null,
    var startTime: Long = 0L, // 开始时间戳
    var pauseTime: Long = 0L, // 暂停时间戳
    var totalPauseTime: Long = 0L, // 累计暂停时间
    var pausedState: TomatoClockState = TomatoClockState.WORKING // 暂停前的状态，恢复时回到它
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums are written as their names, and CREATOR rebuilds them with valueOf, which throws
        // if a name is unknown.
        parcel.writeString(currentState.name)
        parcel.writeString(currentMode.name)
        parcel.writeLong(remainingTime)
        parcel.writeLong(totalTime)
        parcel.writeInt(if (isRunning) 1 else 0)
        parcel.writeInt(if (isPaused) 1 else 0)
        parcel.writeInt(currentPomodoroCount)
        // 任务前写入是否存在的标记
        val task = currentTask
        if (task == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            task.writeToParcel(parcel, flags)
        }
        parcel.writeLong(startTime)
        parcel.writeLong(pauseTime)
        parcel.writeLong(totalPauseTime)
        parcel.writeString(pausedState.name)
    }

    override fun describeContents(): Int = 0



    // 获取实际工作时间（排除暂停时间）
    fun getActualWorkTime(): Long {
        // The stamps are in milliseconds and the result is in whole seconds, truncated. While
        // running, the end point is now; otherwise it is pauseTime, which pause and stop set.
        // Example: startTime 0, totalPauseTime 10,000 and an end of 70,000 give 60.
        return if (isRunning) {
            (System.currentTimeMillis() - startTime - totalPauseTime) / 1000 // 转换为秒
        } else {
            (pauseTime - startTime - totalPauseTime) / 1000 // 转换为秒
        }
    }

    // 格式化剩余时间
    fun getRemainingTimeText(): String {
        // One second is taken off a positive countdown before formatting, so a remainingTime of 90
        // shows 01:29 and 1 shows 00:00.
        val seconds = if (remainingTime > 0) (remainingTime - 1) else remainingTime
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    // 格式化总时长
    fun getTotalTimeText(): String {
        val minutes = totalTime / 60
        val secs = totalTime % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    // 获取进度百分比
    fun getProgress(): Float {
        // totalTime 1500 with remainingTime 300 gives 0.8. A zero totalTime returns 0 instead of
        // dividing by zero.
        return if (totalTime > 0) {
            (totalTime - remainingTime).toFloat() / totalTime.toFloat()
        } else {
            0f
        }
    }

    // 状态文本描述
    fun getStateText(): String {
        return when (currentState) {
            TomatoClockState.IDLE -> "准备开始"
            TomatoClockState.WORKING -> "专注工作"
            TomatoClockState.SHORT_BREAK -> "短休息"
            TomatoClockState.LONG_BREAK -> "长休息"
            TomatoClockState.PAUSED -> "已暂停"
        }
    }

    // 模式文本描述
    fun getModeText(): String {
        return when (currentMode) {
            TomatoClockMode.POMODORO -> "番茄钟"
            TomatoClockMode.CUSTOM_TIMER -> "自定义计时器"
            TomatoClockMode.FOCUS_MODE -> "专注模式"
        }
    }

    // 重置状态
    fun reset() {
        // currentMode and pausedState keep their values, and every other field goes back to its
        // default.
        currentState = TomatoClockState.IDLE
        remainingTime = 0L
        totalTime = 0L
        isRunning = false
        isPaused = false
        currentPomodoroCount = 0
        currentTask = null
        startTime = 0L
        pauseTime = 0L
        totalPauseTime = 0L
    }

    // 开始状态
    fun start() {
        isRunning = true
        isPaused = false
        startTime = System.currentTimeMillis()
        pauseTime = 0L
    }

    // 暂停状态
    fun pause() {
        isRunning = false
        isPaused = true
        pauseTime = System.currentTimeMillis()
    }

    // 恢复状态
    fun resume() {
        // Only a paused timer resumes. The length of the pause is added to totalPauseTime, so a
        // pause at 100,000 resumed at 130,000 adds 30,000 ms.
        if (isPaused) {
            totalPauseTime += (System.currentTimeMillis() - pauseTime)
            isRunning = true
            isPaused = false
            pauseTime = 0L
        }
    }

    // 停止状态
    fun stop() {
        // pauseTime is stamped only while running. A timer stopped while paused therefore keeps
        // its pause moment as the end point for getActualWorkTime.
        if (isRunning) pauseTime = System.currentTimeMillis()
        isRunning = false
        isPaused = false
    }

    // 时间是否已到
    fun isTimeUp(): Boolean {
        // Zero counts as up, so a fresh state with the default remainingTime of 0 reports true.
        return remainingTime <= 0
    }

    // 更新剩余时间
    fun updateRemainingTime(elapsedTime: Long) {
        // elapsedTime uses the same unit as remainingTime. The result is clamped at 0, so 5 minus
        // 8 gives 0, and a countdown already at or below 0 is left unchanged.
        if (remainingTime > 0) {
            remainingTime = maxOf(0, remainingTime - elapsedTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<TimerState> {
        override fun createFromParcel(parcel: Parcel): TimerState {
            // Arguments are evaluated left to right in constructor order, which matches the write
            // order, so each read lines up with writeToParcel.
            return TimerState(
                TomatoClockState.valueOf(parcel.readString()!!),
                TomatoClockMode.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else TomatoTask.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                TomatoClockState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TimerState?> {
            return arrayOfNulls(size)
        }
    }
}
