/*
 * Holds a user id and avatar image URL read from JSON by Gson and parcels them as two nullable
 * strings. createFromParcel reads them back in the order writeToParcel writes them, id then URL,
 * so swapping either side would exchange the two values.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 */
data class ProfileImageModel(
    @SerializedName("id") val id: String? = null,  // 用户id
    @SerializedName("image_url") val imageUrl: String? = null,  // 用户头像图片地址， image头像url拼接
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileImageModel> = object : Parcelable.Creator<ProfileImageModel> {
            override fun createFromParcel(parcel: Parcel) = ProfileImageModel(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ProfileImageModel?> = arrayOfNulls(size)
        }
    }
}
