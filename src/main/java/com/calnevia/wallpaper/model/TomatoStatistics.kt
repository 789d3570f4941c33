/*
 * Tracks completed pomodoros and focus time for the current day, week and month, plus per-period
 * history maps keyed by date strings, and can be passed between Android components as a
 * Parcelable. addPomodoro reads the current calendar to build the day, week and month keys,
 * updates the matching history entries, and copies the week and month totals back into the summary
 * fields. The daily summary fields are only incremented, and are cleared only by resetDailyData.
 * The Parcel constructor must read values in exactly the order writeToParcel writes them.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * 番茄时间统计数据模型
 */
data class TomatoStatistics(
    var dailyPomodoros: Int = 0,  // 今日完成的番茄数量
    var weeklyPomodoros: Int = 0, // 本周完成的番茄数量
    var monthlyPomodoros: Int = 0, // 本月完成的番茄数量
    var dailyFocusTime: Long = 0, // 今日专注时间
    var weeklyFocusTime: Long = 0, // 本周专注时间
    var monthlyFocusTime: Long = 0, // 本月专注时间
    var lastPomodoroDate: String = "", // 最后一次完成番茄的日期
    var dailyData: MutableMap<String, DailyData> = mutableMapOf(), // 每日数据，键格式：年-月-日
    var weeklyData: MutableMap<String, WeeklyData> = mutableMapOf(), // 每周数据，键格式：年-W周
    var monthlyData: MutableMap<String, MonthlyData> = mutableMapOf() // 每月数据，键格式：年-月
) : Parcelable {

    /**
     * Reads six counters, then lastPomodoroDate, then each map as a count followed by that many
     * key/value pairs, in the same order writeToParcel uses; changing only one side misaligns
     * every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        mutableMapOf<String, DailyData>().also { map ->
            val size = parcel.readInt()
            for (i in 0 until size) {
                // Each entry's key is read before its value, and a repeated key overwrites the
                // earlier entry.
                map[parcel.readString() ?: ""] = DailyData.CREATOR.createFromParcel(parcel)
            }
        },
        mutableMapOf<String, WeeklyData>().also { map ->
            val size = parcel.readInt()
            for (i in 0 until size) {
                map[parcel.readString() ?: ""] = WeeklyData.CREATOR.createFromParcel(parcel)
            }
        },
        mutableMapOf<String, MonthlyData>().also { map ->
            val size = parcel.readInt()
            for (i in 0 until size) {
                map[parcel.readString() ?: ""] = MonthlyData.CREATOR.createFromParcel(parcel)
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dailyPomodoros)
        parcel.writeInt(weeklyPomodoros)
        parcel.writeInt(monthlyPomodoros)
        parcel.writeLong(dailyFocusTime)
        parcel.writeLong(weeklyFocusTime)
        parcel.writeLong(monthlyFocusTime)
        parcel.writeString(lastPomodoroDate)
        
        // The size comes before the entries so the reader knows how many key/value pairs to
        // consume.
        parcel.writeInt(dailyData.size)
        dailyData.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
        
        parcel.writeInt(weeklyData.size)
        weeklyData.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
        
        parcel.writeInt(monthlyData.size)
        monthlyData.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 获取今日日期字符串，格式：年-月-日
     */
    private fun getTodayString(): String {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1; parts are not zero-padded, so March gives 3
        // rather than 03.
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
    }

    /**
     * 获取本周字符串，格式：年-W周
     */
    private fun getWeekString(): String {
        val calendar = Calendar.getInstance()
        val week = calendar.get(Calendar.WEEK_OF_YEAR)
        val month = calendar.get(Calendar.MONTH)
        // WEEK_OF_YEAR follows the locale's week rules, so late-December days can be week 1 of the
        // next year (year +1), and early-January days can be week 52 or 53 of the previous year
        // (year -1).
        val weekYear = calendar.get(Calendar.YEAR) + when {
            week == 1 && month == Calendar.DECEMBER -> 1
            week >= 52 && month == Calendar.JANUARY -> -1
            else -> 0
        }
        return "$weekYear-W$week"
    }

    /**
     * 获取本月字符串，格式：年-月
     */
    private fun getMonthString(): String {
        val calendar = Calendar.getInstance()
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}"
    }

    /**
     * 增加一个完成的番茄
     */
    fun addPomodoro(focusTimeSeconds: Int) {
        val todayString = getTodayString()
        val weekString = getWeekString()
        val monthString = getMonthString()

        // 更新总数据
        dailyPomodoros++
        dailyFocusTime += focusTimeSeconds
        lastPomodoroDate = todayString

        // 更新每日数据
        val todayData = dailyData.getOrPut(todayString) { DailyData() }
        todayData.addPomodoro(focusTimeSeconds)

        // 更新每周数据
        val weekData = weeklyData.getOrPut(weekString) { WeeklyData() }
        weekData.addPomodoro(focusTimeSeconds)
        // Overwriting with the current period's totals makes these follow a rollover; for example,
        // the first pomodoro of a new week sets weeklyPomodoros to 1.
        weeklyPomodoros = weekData.totalPomodoros
        weeklyFocusTime = weekData.totalFocusTime

        // 更新每月数据
        val monthData = monthlyData.getOrPut(monthString) { MonthlyData() }
        monthData.addPomodoro(focusTimeSeconds)
        monthlyPomodoros = monthData.totalPomodoros
        monthlyFocusTime = monthData.totalFocusTime
    }

    /**
     * 重置每日数据
     */
    fun resetDailyData() {
        // Only the two daily summary fields are cleared; the history maps and the weekly and
        // monthly fields are untouched.
        dailyPomodoros = 0
        dailyFocusTime = 0
    }

    /**
     * Android looks up this CREATOR object to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TomatoStatistics> {
        override fun createFromParcel(parcel: Parcel): TomatoStatistics {
            return TomatoStatistics(parcel)
        }

        override fun newArray(size: Int): Array<TomatoStatistics?> {
            return arrayOfNulls(size)
        }
    }
}
