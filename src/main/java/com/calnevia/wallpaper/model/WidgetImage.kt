/*
 * Wraps one optional image string that Gson fills from the JSON key "image" and that can be
 * parcelled between Android components.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WidgetImage(
    @field:SerializedName("image")
    val image: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString and readString both carry null, so an absent image survives the parcel round
        // trip.
        dest.writeString(image)
    }

    class Creator : Parcelable.Creator<WidgetImage> {
        override fun createFromParcel(parcel: Parcel): WidgetImage {
            return WidgetImage(parcel.readString())
        }

        override fun newArray(size: Int): Array<WidgetImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetImage> = Creator()
    }
}
