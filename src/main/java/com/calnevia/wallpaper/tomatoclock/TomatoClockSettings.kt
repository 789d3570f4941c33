/*
 * Holds the timer settings with their defaults and makes them Parcelable by writing each field to
 * a Parcel by hand. writeToParcel and CREATOR.createFromParcel must use the same field order and
 * types, since the Parcel carries no field names. Adding, removing or reordering a field means
 * changing both in step, or every later field is read from the wrong slot.
 */
package com.calnevia.wallpaper.tomatoclock

import android.os.Parcel
import android.os.Parcelable

data class TomatoClockSettings(
    val workDuration: Int = 25,
    val shortBreakDuration: Int = 5,
    val longBreakDuration: Int = 15,
    val longBreakInterval: Int = 4,
    val autoStartBreaks: Boolean = true,
    val autoStartPomodoros: Boolean = true,
    val soundEnabled: Boolean = true,
    val vibrationEnabled: Boolean = true,
    val backgroundMusicEnabled: Boolean = false,
    val backgroundMusicType: String = "none",
    val theme: String = "default"
) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(workDuration)
        dest.writeInt(shortBreakDuration)
        dest.writeInt(longBreakDuration)
        dest.writeInt(longBreakInterval)
        // Booleans are written as the ints 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (autoStartBreaks) 1 else 0)
        dest.writeInt(if (autoStartPomodoros) 1 else 0)
        dest.writeInt(if (soundEnabled) 1 else 0)
        dest.writeInt(if (vibrationEnabled) 1 else 0)
        dest.writeInt(if (backgroundMusicEnabled) 1 else 0)
        dest.writeString(backgroundMusicType)
        dest.writeString(theme)
    }
    
    companion object {
        // Reads the fields in the order written by writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<TomatoClockSettings> = object : Parcelable.Creator<TomatoClockSettings> {
            // A null string read back becomes an empty string, not "none" or "default", so such a
            // value matches no option when the settings screen fills its radio buttons.
            override fun createFromParcel(parcel: Parcel): TomatoClockSettings = TomatoClockSettings(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<TomatoClockSettings?> = arrayOfNulls(size)
        }
    }
}
