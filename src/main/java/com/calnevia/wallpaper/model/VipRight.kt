/*
 * Holds one VIP benefit's icon and description, read by Gson from the "icon" and "desc" keys and
 * passed between Android components as a Parcelable.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @Description:    VIP权益Bean
 */
data class VipRight(
    @field:SerializedName("icon")
    val icon: String? = null,

    @field:SerializedName("desc")
    val desc: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VipRight> {
            // Reads both strings in the order writeToParcel wrote them, icon then desc; either may
            // be null.
            override fun createFromParcel(parcel: Parcel): VipRight = VipRight(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<VipRight?> = arrayOfNulls(size)
        }
    }
}
