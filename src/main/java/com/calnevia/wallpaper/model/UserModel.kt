package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonField

/**
 * Parcel layout is positional: the private parcel constructor must read the fields in exactly the
 * order writeToParcel writes them.
 */
data class UserModel(

    @JsonField("uid") val uid: String? = null,
    @JsonField("paperId") val paperId: String? = null,
    @JsonField("nickname") val nickname: String? = null,
    @JsonField("avatar") val avatar: String? = null,
    @JsonField("type") val type: String? = null,
    @JsonField("authorization") val authorization: String? = null,

    @JsonField("level")
    var level: Int = 0,

    @JsonField("overdue_desc")
    val overdueDesc: String? = null

) : Parcelable {

    /**
     * Any positive level counts as VIP; zero and negative levels do not.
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
        // level is non-null, so it is written as a plain int with no presence flag.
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
     * Mirrors writeToParcel field for field. Reordering either side misaligns every later field.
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
