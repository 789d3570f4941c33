/*
 * Describes one payment option read from JSON through Gson's SerializedName keys and passed
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: support string, then label, then the default flag. If the two sides
 * drift apart, values land in the wrong fields.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 支持的支付方式
 * @param paySupport     支持的支付方式
 * @param payLabel       支付方式文案
 * @param defaultPay     是否为默认支付方式
 */
data class PayInfo(
    @SerializedName("pay_support") val paySupport: String? = null,
    @SerializedName("pay_label") val payLabel: String? = null,
    @SerializedName("pay_default") val defaultPay: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.paySupport)
        parcel.writeString(this.payLabel)
        // The flag travels as an int, with true written as 1 and false as 0; the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (defaultPay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayInfo> = object : Parcelable.Creator<PayInfo> {
            override fun createFromParcel(parcel: Parcel) = PayInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<PayInfo?> = arrayOfNulls(size)
        }

        const val PAY_WECHAT = "wechat"
        const val PAY_ALIPAY = "alipay"
    }
}
