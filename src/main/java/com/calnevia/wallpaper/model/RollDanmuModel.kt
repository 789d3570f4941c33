/*
 * Describes a scrolling text banner by its text, background and text colours, speed, text size and
 * direction, and is passed between Android components as a Parcelable. writeToParcel and Creator
 * must list the six fields with the same types in the same order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

class RollDanmuModel(
    val title: String,

    val bgColor: Int,

    val textColor: Int,

    /**
     * 显示的速度
     */
    val speed: Long,

    val textSize: Float,

    val isHorizontal: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RollDanmuModel> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeInt(bgColor)
        writeInt(textColor)
        writeLong(speed)
        writeFloat(textSize)
        // isHorizontal is written as 1 or 0 and read back as true for any nonzero int.
        writeInt(if (isHorizontal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RollDanmuModel> {
        override fun createFromParcel(source: Parcel) = RollDanmuModel(
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readFloat(),
            source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<RollDanmuModel>(size)
    }
}
