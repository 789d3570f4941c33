/*
 * Carries a result code and message and parcels them as an int followed by a string, which the
 * reader takes back in the same order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class ReportBean(
    val code: Int = 0,
    val msg: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportBean> = object : Parcelable.Creator<ReportBean> {
            // msg is non-null, so the writer never stores null, and the non-null assertion on read
            // holds for parcels written by this class.
            override fun createFromParcel(parcel: Parcel): ReportBean {
                return ReportBean(
                    code = parcel.readInt(),
                    msg = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<ReportBean?> {
                return arrayOfNulls(size)
            }
        }

        // 成功
        const val CODE_SUCCESS = 200
    }
}
