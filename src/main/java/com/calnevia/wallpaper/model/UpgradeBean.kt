/*
 * Wraps a response code, message and UpgradeModel payload for passing through a Parcel. code and
 * msg are written first, and the payload's own fields follow inline. createFromParcel reads that
 * same sequence back and hands the rest to UpgradeModel's creator.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class UpgradeBean(
    val code: Int = 0,

    val msg: String = "",

    val data: UpgradeModel
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
        // There is no presence flag here because data is non-null, so its fields always follow msg
        // directly.
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpgradeBean> {
        override fun createFromParcel(parcel: Parcel): UpgradeBean {
            return UpgradeBean(
                parcel.readInt(),
                parcel.readString()!!,
                UpgradeModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UpgradeBean?> {
            return arrayOfNulls(size)
        }
    }

}
