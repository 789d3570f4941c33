/*
 * Carries a response code, message and optional UserModel through a Parcel. An int flag written
 * before the payload records whether data exists, and createFromParcel reads it to decide whether
 * a UserModel follows.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户的实体类
 */
data class UserBean(

    val code: Int = 0,

    val msg: String = "",

    val data: UserModel? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
        // 标记位表示 data 是否存在
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The UserModel's fields come right after the flag value 1.
            data.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserBean> {
        const val CODE_TOAST = -1

        override fun createFromParcel(parcel: Parcel): UserBean {
            return UserBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else UserModel.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }

}
