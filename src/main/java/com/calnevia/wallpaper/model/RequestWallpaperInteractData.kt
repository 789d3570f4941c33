/*
 * Carries a wallpaper id and a marked flag, which Gson maps under the annotated keys and which
 * Android passes between components as a Parcelable.
 */
package com.calnevia.wallpaper.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class RequestWallpaperInteractData(
    @SerializedName("wallpaper_id")
    val wallpaperId: String = "",

    @SerializedName("is_marked")
    val isMarked: Boolean = false,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestWallpaperInteractData> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(wallpaperId)
        // The flag is stored as an int, 1 for true and 0 for false. createFromParcel maps any
        // nonzero value back to true, so 1 becomes isMarked true.
        writeInt(if (isMarked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RequestWallpaperInteractData> {
        /**
         * Reads in the same order as writeToParcel: the id string first, then the flag int.
         */
        override fun createFromParcel(source: Parcel) = RequestWallpaperInteractData(
            source.readString()!!,
            source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<RequestWallpaperInteractData>(size)
    }
}
