/*
 * Bundles a user, header text and three lists from a Gson response, and carries them across
 * Android parcels. writeToParcel writes a presence flag for each nullable object or list, then for
 * each list a count and every element, and nested objects write their own fields inline. The
 * private constructor reads the flags, counts and elements back in that same order through each
 * nested type's CREATOR, so the two sides must change together.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VipModel(

    @SerializedName("user")
    val user: UserModel? = null,

    @SerializedName("header_info")
    val headerInfo: String? = null,

    @SerializedName("price_info")
    val priceInfoList: List<PriceInfo>? = null,

    @SerializedName("vip_rights")
    val vipRights: List<VipRight>? = null,

    @SerializedName("pay_info")
    val payInfo: List<PayInfo>? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (user == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The user's fields follow the flag inline with no length prefix, so UserModel's
            // reader must consume exactly what its writer wrote.
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(headerInfo)
        if (priceInfoList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // An empty list writes [1, 0] and reads back as an empty list, unlike null, which
            // writes only [0]; a list of two prices writes [1, 2] followed by both elements'
            // fields.
            parcel.writeInt(priceInfoList.size)
            priceInfoList.forEach { it.writeToParcel(parcel, flags) }
        }

        if (vipRights == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(vipRights.size)
            vipRights.forEach { it.writeToParcel(parcel, flags) }
        }

        if (payInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(payInfo.size)
            payInfo.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    class Creator : Parcelable.Creator<VipModel> {
        override fun createFromParcel(parcel: Parcel): VipModel {
            return VipModel(parcel)
        }

        override fun newArray(size: Int): Array<VipModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipModel> = Creator()
    }

    private constructor(parcel: Parcel) : this(
        user = if (parcel.readInt() == 0) null else UserModel.CREATOR.createFromParcel(parcel),
        headerInfo = parcel.readString(),
        priceInfoList = if (parcel.readInt() == 0) null else mutableListOf<PriceInfo>().apply {
            // The range end is read once, before the first element, so the count is consumed ahead
            // of the elements, matching the order writeToParcel uses.
            for (i in 0 until parcel.readInt()) {
                add(PriceInfo.CREATOR.createFromParcel(parcel))
            }
        },
        vipRights = if (parcel.readInt() == 0) null else mutableListOf<VipRight>().apply {
            for (i in 0 until parcel.readInt()) {
                add(VipRight.CREATOR.createFromParcel(parcel))
            }
        },
        payInfo = if (parcel.readInt() == 0) null else mutableListOf<PayInfo>().apply {
            for (i in 0 until parcel.readInt()) {
                add(PayInfo.CREATOR.createFromParcel(parcel))
            }
        }
    )
}
