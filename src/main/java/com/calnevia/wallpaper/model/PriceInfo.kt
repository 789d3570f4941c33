/*
 * Holds one subscription price entry read from JSON and parcels it so it can be passed between
 * components. Only the constructor fields travel through the parcel. selected is a body property,
 * so equals, hashCode and copy ignore it, and it comes back false after createFromParcel.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 会员订阅对应单价
 */
data class PriceInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("price") val price: Float = 0F,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("level") val level: Int? = null,
) : Parcelable {
    var selected: Boolean = false

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeFloat(this.price)
        parcel.writeString(this.desc)
        // presence flag followed by the value
        val level = this.level
        // A nullable Int needs a presence marker: null writes a single 0, while a value writes 1
        // and then the number, so level 3 becomes 1, 3.
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceInfo> = object : Parcelable.Creator<PriceInfo> {
            override fun createFromParcel(parcel: Parcel): PriceInfo {
                // Reads in write order; the level marker is read first, and a second int is read
                // only when the marker is nonzero.
                return PriceInfo(
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PriceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
