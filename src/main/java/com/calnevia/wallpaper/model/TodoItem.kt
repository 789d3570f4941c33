/*
 * A Parcelable to-do entry that writes and reads its text and its completion flag, in that order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class TodoItem (
    var text: String = "",
    var isCompleted: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // The Boolean is written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (isCompleted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TodoItem> {
        override fun createFromParcel(parcel: Parcel): TodoItem {
            return TodoItem(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TodoItem?> {
            return arrayOfNulls(size)
        }
    }
}
