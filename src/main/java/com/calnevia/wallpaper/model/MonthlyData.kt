/*
 * Accumulates one month's pomodoro count, focus time and completed tasks in mutable fields, and
 * carries them between components as a Parcelable whose reader follows the writer's field order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class MonthlyData(
    var totalPomodoros: Int = 0,
    var totalFocusTime: Long = 0,
    var completedTasks: Int = 0,
    var month: String = ""
) : Parcelable {

    fun addPomodoro(minutes: Int) {
        totalPomodoros++
        totalFocusTime += minutes
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalPomodoros)
        parcel.writeLong(totalFocusTime)
        parcel.writeInt(completedTasks)
        parcel.writeString(month)
    }

    companion object CREATOR : Parcelable.Creator<MonthlyData> {
        override fun createFromParcel(parcel: Parcel): MonthlyData {
            return MonthlyData(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<MonthlyData?> {
            return arrayOfNulls(size)
        }
    }
}
