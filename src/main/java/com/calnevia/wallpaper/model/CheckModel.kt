/*
 * Gson-mapped check result that says whether to apply and may carry a toast message, and can also
 * be passed through a Parcel. The companion holds three status strings next to the Parcel creator.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckModel(
    @SerializedName("apply_check") val applyCheck: Boolean = true,
    @SerializedName("msg_toast") val msgToast: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CheckModel> {
        const val CHECK_OK = "ok"
        const val CHECK_REJECT = "reject"
        const val CHECK_ERROR = "error"

        override fun createFromParcel(parcel: Parcel): CheckModel {
            return CheckModel(
                applyCheck = parcel.readInt() != 0,
                msgToast = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CheckModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as the int 1 or 0; createFromParcel treats any nonzero value as
        // true.
        dest.writeInt(if (applyCheck) 1 else 0)
        dest.writeString(msgToast)
    }
}
