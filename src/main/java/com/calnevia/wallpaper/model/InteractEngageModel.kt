/*
 * Holds an interaction count and a marked flag, read from JSON through Gson field names and passed
 * between Android components as a Parcelable.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class InteractEngageModel(
    @field:SerializedName("count")
    val count: Int = 0,
    @field:SerializedName("is_marked")
    val isMarked: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The Boolean is written as an int, 1 for true and 0 for false; createFromParcel reads
        // fields in this same order and treats any nonzero value as true.
        dest.writeInt(if (isMarked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InteractEngageModel> {
        override fun createFromParcel(parcel: Parcel): InteractEngageModel {
            return InteractEngageModel(
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InteractEngageModel?> {
            return arrayOfNulls(size)
        }
    }
}
