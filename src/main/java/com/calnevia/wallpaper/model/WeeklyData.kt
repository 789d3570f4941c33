/*
 * Holds weekly totals that are added to per pomodoro and passed between Android components as a
 * Parcelable. writeToParcel and Creator must write and read the four fields in the same order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class WeeklyData(
    var totalPomodoros: Int = 0,
    var totalFocusTime: Long = 0,
    var completedTasks: Int = 0,
    var week: String = ""
): Parcelable {
    /**
     * Adds one to the count and adds the given time to the Long total; two calls with 25 give 2
     * and 50.
     */
    fun addPomodoro(focusTime: Int) {
        totalPomodoros++
        totalFocusTime += focusTime
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(totalPomodoros)
            writeLong(totalFocusTime)
            writeInt(completedTasks)
            writeString(week)
        }
    }

    class Creator : Parcelable.Creator<WeeklyData> {
        override fun createFromParcel(parcel: Parcel): WeeklyData {
            return parcel.run { WeeklyData(readInt(), readLong(), readInt(), readString()!!) }
        }

        override fun newArray(size: Int): Array<WeeklyData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeeklyData> = Creator()
    }
}
