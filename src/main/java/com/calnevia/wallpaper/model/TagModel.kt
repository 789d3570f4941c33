/*
 * Wraps a single nullable tag string, which Gson reads from the "tag" key and which Android passes
 * between components as a Parcelable.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagModel(
    @SerializedName("tag")
    val tag: String? = null,

    ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagModel> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TagModel> {
        /**
         * The readString result is not forced to be non-null here, so a null tag written by
         * writeToParcel comes back as null.
         */
        override fun createFromParcel(source: Parcel) = TagModel(
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<TagModel>(size)
    }
}
