/*
 * Describes a theme icon entry by its icon string, name and package name, all nullable. Gson maps
 * the entry from JSON under the annotated keys, and Android passes it between components as a
 * Parcelable.
 */
package com.calnevia.wallpaper.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ThemeIconModel(

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("package_name")
    val pkgName: String? = null,
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeIconModel> = Creator()
    }

    /**
     * The order icon, name, pkgName must match the three positional reads in createFromParcel.
     * Because every field may be null, nulls survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(icon)
        writeString(name)
        writeString(pkgName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ThemeIconModel> {
        override fun createFromParcel(source: Parcel) = ThemeIconModel(
            source.readString(),
            source.readString(),
            source.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<ThemeIconModel>(size)
    }
}
