/*
 * Keeps one day's counts of pomodoros, focus time and completed tasks, and can be passed across
 * Android processes as a Parcel. The writes in writeToParcel and the reads in createFromParcel
 * must follow the same field order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class DailyData(
    var totalPomodoros: Int = 0,
    var totalFocusTime: Long = 0,
    var completedTasks: Int = 0,
    var date: String = "",
) : Parcelable {
    /**
     * Writes the fields in the order createFromParcel reads them: Int, Long, Int, String.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalPomodoros)
        dest.writeLong(totalFocusTime)
        dest.writeInt(completedTasks)
        dest.writeString(date)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DailyData> {
        override fun createFromParcel(parcel: Parcel): DailyData {
            return DailyData(
                totalPomodoros = parcel.readInt(),
                totalFocusTime = parcel.readLong(),
                completedTasks = parcel.readInt(),
                date = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DailyData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each call adds one pomodoro and widens focusTime into the Long total, so calls with 1500 and
     * 900 give 2 and 2400.
     */
    fun addPomodoro(focusTime: Int) {
        totalPomodoros++
        totalFocusTime += focusTime
    }
}
