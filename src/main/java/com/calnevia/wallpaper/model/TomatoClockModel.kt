/*
 * Holds Pomodoro timer settings together with running totals, a task list and a detailed
 * statistics object, and converts all of it to and from an Android Parcel. completePomodoro adds
 * workDuration to the totals, passes it to statistics.addPomodoro, then updates the streak from
 * statistics.lastPomodoroDate. resetDailyData clears the daily statistics at most once per
 * calendar day. Every date key comes from the device's default Calendar. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, with the task count ahead of the tasks
 * and the statistics last.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Calendar

data class TomatoClockModel(
    var workDuration: Int = 25,
    var shortBreakDuration: Int = 5,
    var longBreakDuration: Int = 15,
    var longBreakInterval: Int = 4,
    var autoStartBreaks: Boolean = true,
    var autoStartPomodoros: Boolean = true,
    var soundEnabled: Boolean = true,
    var vibrationEnabled: Boolean = true,
    var backgroundMusicEnabled: Boolean = false,
    var backgroundMusicType: String = "none",
    var theme: String = "default",
    
    // 统计数据
    var dailyGoal: Int = 8,
    var currentStreak: Int = 0,
    var longestStreak: Int = 0,
    var totalPomodoros: Int = 0,
    var totalFocusTime: Long = 0L,
    var lastResetDate: String = "", // 最后重置日期
    var tasks: MutableList<TomatoTask> = mutableListOf(), // 任务列表
    var statistics: TomatoStatistics = TomatoStatistics() // 详细统计
) : Parcelable {

    companion object {
        const val TOMATO_CLOCK_DATA_KEY = "tomato_clock_data"
        
        fun getDefaultModel(): TomatoClockModel {
            return TomatoClockModel()
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<TomatoClockModel> {
            override fun createFromParcel(parcel: Parcel): TomatoClockModel {
                // Values are read in exactly the order writeToParcel writes them, so any reordered
                // or added field must be mirrored in both places, or every later value is read out
                // of alignment.
                val workDuration = parcel.readInt()
                val shortBreakDuration = parcel.readInt()
                val longBreakDuration = parcel.readInt()
                val longBreakInterval = parcel.readInt()
                // Booleans travel as ints: writeToParcel writes 1 or 0, and any nonzero value
                // reads back as true.
                val autoStartBreaks = parcel.readInt() != 0
                val autoStartPomodoros = parcel.readInt() != 0
                val soundEnabled = parcel.readInt() != 0
                val vibrationEnabled = parcel.readInt() != 0
                val backgroundMusicEnabled = parcel.readInt() != 0
                // The !! throws if the parcel holds a null string here; writeToParcel always
                // writes these non-null String properties, so parcels it produced pass.
                val backgroundMusicType = parcel.readString()!!
                val theme = parcel.readString()!!
                val dailyGoal = parcel.readInt()
                val currentStreak = parcel.readInt()
                val longestStreak = parcel.readInt()
                val totalPomodoros = parcel.readInt()
                val totalFocusTime = parcel.readLong()
                val lastResetDate = parcel.readString()!!
                
                // 读取任务列表
                val taskCount = parcel.readInt()
                // The count written just before the tasks sets how many TomatoTask records the
                // loop reads; a count of zero gives an empty list.
                val tasks = ArrayList<TomatoTask>(taskCount)
                for (i in 0 until taskCount) {
                    tasks.add(TomatoTask.CREATOR.createFromParcel(parcel))
                }
                
                // 读取统计数据
                val statistics = TomatoStatistics.CREATOR.createFromParcel(parcel)
                
                return TomatoClockModel(
                    workDuration,
                    shortBreakDuration,
                    longBreakDuration,
                    longBreakInterval,
                    autoStartBreaks,
                    autoStartPomodoros,
                    soundEnabled,
                    vibrationEnabled,
                    backgroundMusicEnabled,
                    backgroundMusicType,
                    theme,
                    dailyGoal,
                    currentStreak,
                    longestStreak,
                    totalPomodoros,
                    totalFocusTime,
                    lastResetDate,
                    tasks,
                    statistics
                )
            }

            override fun newArray(size: Int): Array<TomatoClockModel?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    // 今日统计（按日期键取每日数据）
    val todayPomodoros: Int get() = statistics.dailyData[getTodayString()]?.totalPomodoros ?: 0
    /**
     * Both of today's figures look up statistics.dailyData by today's date key and fall back to 0
     * when there is no entry for that day.
     */
    val todayFocusTime: Long get() = statistics.dailyData[getTodayString()]?.totalFocusTime ?: 0L

    // 工具方法
    private fun getTodayString(): String {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1, and no part is zero-padded: month index 2
        // and day 5 produce "3" and "5", so keys must be built by these helpers to match.
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DATE)}"
    }
    
    private fun getYesterdayString(): String {
        val calendar = Calendar.getInstance()
        // add with -1 rolls the month and year back as needed, so on the first of a month this
        // gives the previous month's last day.
        calendar.add(Calendar.DATE, -1)
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DATE)}"
    }
    
    private fun updateStreak() {
        val today = getTodayString()
        val yesterday = getYesterdayString()
        
        // 检查连续性
        if (statistics.lastPomodoroDate == yesterday) {
            // A last date of yesterday extends the streak, e.g. 3 becomes 4. A last date of today
            // leaves it unchanged, and any other stored value resets it to 1.
            currentStreak++
        } else if (statistics.lastPomodoroDate != today) {
            currentStreak = 1
        }
        
        // 更新最长连续记录
        if (currentStreak > longestStreak) {
            longestStreak = currentStreak
        }
    }
    
    /**
     * updateStreak runs after statistics.addPomodoro, so the streak check reads lastPomodoroDate
     * in whatever state addPomodoro leaves it.
     */
    fun completePomodoro() {
        // 更新基本统计
        totalPomodoros++
        totalFocusTime += workDuration
        
        // 更新详细统计
        statistics.addPomodoro(workDuration)
        
        // 更新连续记录
        updateStreak()
    }
    
    fun resetDailyData() {
        val today = getTodayString()
        // After the first call on a given day stores today's key, later calls that day skip the
        // reset.
        if (lastResetDate != today) {
            lastResetDate = today
            statistics.resetDailyData()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(workDuration)
        parcel.writeInt(shortBreakDuration)
        parcel.writeInt(longBreakDuration)
        parcel.writeInt(longBreakInterval)
        parcel.writeInt(if (autoStartBreaks) 1 else 0)
        parcel.writeInt(if (autoStartPomodoros) 1 else 0)
        parcel.writeInt(if (soundEnabled) 1 else 0)
        parcel.writeInt(if (vibrationEnabled) 1 else 0)
        parcel.writeInt(if (backgroundMusicEnabled) 1 else 0)
        parcel.writeString(backgroundMusicType)
        parcel.writeString(theme)
        parcel.writeInt(dailyGoal)
        parcel.writeInt(currentStreak)
        parcel.writeInt(longestStreak)
        parcel.writeInt(totalPomodoros)
        parcel.writeLong(totalFocusTime)
        parcel.writeString(lastResetDate)
        
        // 写入任务列表
        parcel.writeInt(tasks.size)
        // Each task writes itself with TomatoTask.writeToParcel, whose layout must match
        // TomatoTask.CREATOR; the statistics are written after the tasks to mirror the read order.
        tasks.forEach { task ->
            task.writeToParcel(parcel, flags)
        }
        
        // 写入统计数据
        statistics.writeToParcel(parcel, flags)
    }
}
