package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserRequestModel(

    @SerializedName("platform") val platform: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("open_id") var openId: String? = null,
    @SerializedName("figureurl_qq_1") var figureUrlQQ1: String? = null,
    @SerializedName("figureurl_qq_2") var figureUrlQQ2: String? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("phone_number") var phoneNum: Long? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("validCode") var validCode: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Only the login identifiers are printed; profile, phone and password fields are left out
    override fun toString(): String {
        return "UserRequestModel(platform=$platform, code=$code, accessToken=$accessToken, openId=$openId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platform)
        parcel.writeString(code)
        parcel.writeString(accessToken)
        parcel.writeString(openId)
        parcel.writeString(figureUrlQQ1)
        parcel.writeString(figureUrlQQ2)
        parcel.writeString(nickname)
        // Nullable numbers are written as a presence flag and then the value only when present. For
        // example, null becomes [0] and 42 becomes [1, 42]. The reader must use the same flag
        // layout.
        if (phoneNum == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(phoneNum!!)
        }
        parcel.writeString(password)
        if (validCode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(validCode!!)
        }
    }

    class Creator : Parcelable.Creator<UserRequestModel> {
        override fun createFromParcel(parcel: Parcel): UserRequestModel {
            return UserRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<UserRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserRequestModel> = Creator()
    }

    /**
     * Reads in the same order writeToParcel writes. For phoneNum and validCode the flag is read
     * first, and the value is read only when the flag is non-zero, so null and present
     * values both keep later fields aligned.
     */
    private constructor(parcel: Parcel) : this(
        platform = parcel.readString(),
        code = parcel.readString(),
        accessToken = parcel.readString(),
        openId = parcel.readString(),
        figureUrlQQ1 = parcel.readString(),
        figureUrlQQ2 = parcel.readString(),
        nickname = parcel.readString(),
        phoneNum = if (parcel.readInt() == 0) null else parcel.readLong(),
        password = parcel.readString(),
        validCode = if (parcel.readInt() == 0) null else parcel.readInt()
    )
}
