/*
 * Describes a payment request for Gson JSON and Parcelable transport. The type field defaults to
 * PAY_TYPE_VIP, and PAY_TYPE_WALLPAPER is the other defined constant. The optional fields are
 * amount, level and wallpaperId.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Des: 支付参数模型
 */
data class PayBody(
    @field:SerializedName("desc")
    val desc: String? = null,

    @field:SerializedName("amount")
    val amount: Float? = null,

    @field:SerializedName("type")
    val type: String = PAY_TYPE_VIP,

    @field:SerializedName("level")
    val level: Int? = null,

    @field:SerializedName("wallpaper_id")
    val wallpaperId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        // Each nullable number is written as a 0 or 1 presence flag, followed by the value only
        // when it is present, so createFromParcel must read the flag first. For example, a null
        // amount writes just 0, and an amount of 9.9 writes 1 and then 9.9.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(amount)
        }
        // type is non-null, so it is written without a flag and read back with !!; desc goes
        // through writeString, which can carry null.
        parcel.writeString(type)
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        if (wallpaperId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(wallpaperId)
        }
    }

    companion object CREATOR : Parcelable.Creator<PayBody> {
        const val PAY_TYPE_VIP = "vip"
        const val PAY_TYPE_WALLPAPER = "wallpaper"

        override fun createFromParcel(parcel: Parcel): PayBody {
            return PayBody(
                desc = parcel.readString(),
                amount = if (parcel.readInt() == 0) null else parcel.readFloat(),
                type = parcel.readString()!!,
                level = if (parcel.readInt() == 0) null else parcel.readInt(),
                wallpaperId = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PayBody?> = arrayOfNulls(size)
    }
}
