/*
 * Describes an upgrade prompt: title, target URL, body text, the labels of its two buttons, and an
 * integer type. @SerializedName ties each property to a JSON key for Gson, for example ok_button
 * to okButton. writeToParcel and createFromParcel must keep the same field order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpgradeModel(
    /**
     * 窗口标题
     */
    @SerializedName("title")
    val title: String = "",

    /**
     * 升级URL
     */
    @SerializedName("url")
    val url: String = "",

    /**
     * 窗口内容
     */
    @SerializedName("content")
    val content: String = "",

    /**
     * 取消 按钮名称
     */
    @SerializedName("cancel_button")
    val cancelButton: String = "",

    /**
     * 确认 按钮名称
     */
    @SerializedName("ok_button")
    val okButton: String = "",

    /**
     * 升级类型
     */
    @SerializedName("type")
    val type: Int = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes five strings and then one int. createFromParcel relies on this order to rebuild the
     * object by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(content)
        dest.writeString(cancelButton)
        dest.writeString(okButton)
        dest.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<UpgradeModel> {
        override fun createFromParcel(parcel: Parcel): UpgradeModel {
            // The arguments are positional: title, url, content, cancelButton, okButton, type. A
            // null string fails the !! check.
            return UpgradeModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpgradeModel?> {
            return arrayOfNulls(size)
        }
    }
}
