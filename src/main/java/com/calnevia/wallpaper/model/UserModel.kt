/*
 * Holds one user's account data as mapped from JSON by Gson, and carries it across Android
 * parcels. writeToParcel writes the eight fields in a fixed order, and the private Parcel
 * constructor reads them back in that same order. CREATOR is the static field Android looks up,
 * and it sends unparceling through Creator to that constructor.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserModel(

    @SerializedName("uid") val uid: String? = null,
    @SerializedName("paperId") val paperId: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("authorization") val authorization: String? = null,

    @SerializedName("level")
    var level: Int = 0,

    @SerializedName("overdue_desc")
    val overdueDesc: String? = null

) : Parcelable {

    /**
     * True for any positive level, and false for 0 or a negative level; for example, level 2
     * counts as VIP and level 0 does not.
     */
    val isVip: Boolean
        get() = level > 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(paperId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(type)
        parcel.writeString(authorization)
        parcel.writeInt(level)
        parcel.writeString(overdueDesc)
    }

    class Creator : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(parcel)
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> = Creator()
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a parcel holds no field names;
     * swapping two reads shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
        uid = parcel.readString(),
        paperId = parcel.readString(),
        nickname = parcel.readString(),
        avatar = parcel.readString(),
        type = parcel.readString(),
        authorization = parcel.readString(),
        level = parcel.readInt(),
        overdueDesc = parcel.readString()
    )
}
