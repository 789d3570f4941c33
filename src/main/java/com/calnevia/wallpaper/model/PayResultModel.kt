/*
 * Carries the order parameters returned when an order is placed, with one field per payment
 * channel, read through Gson keys and parcelled as two nullable strings. The writer and CREATOR
 * use the same order, prepay id first, so a null field stays null after the round trip.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 包含下单支付参数
 */
data class PayResultModel(
    @SerializedName("prepay_id") val wechatPrepayId: String? = null,  // 下单：微信支付prepay_id
    @SerializedName("orderStr") val aliOrderInfo: String? = null  // 下单：支付宝orderStr
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.wechatPrepayId)
        parcel.writeString(this.aliOrderInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayResultModel> = object : Parcelable.Creator<PayResultModel> {
            override fun createFromParcel(parcel: Parcel) = PayResultModel(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PayResultModel?> = arrayOfNulls(size)
        }
    }
}
