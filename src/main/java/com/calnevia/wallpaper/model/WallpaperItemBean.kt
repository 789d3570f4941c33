/*
 * Wraps a response code, a message and an optional WallpaperModel payload as a Parcelable. The
 * payload follows a 0/1 presence flag, so the reader knows whether to call WallpaperModel's
 * creator. CODE_SUCCESS gives 200 for checking code.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class WallpaperItemBean(
    val code:Int = 0,
    val msg:String = "",
    val data: WallpaperModel? = null
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
        if (data == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            data.writeToParcel(dest,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<WallpaperItemBean> {
        const val CODE_SUCCESS = 200
        override fun createFromParcel(parcel: Parcel): WallpaperItemBean {
            // Arguments are read left to right to match the write order: code, msg, flag, then
            // data. msg is asserted non-null because it is declared non-null.
            return WallpaperItemBean(
                parcel.readInt(),
                parcel.readString()!!, if (parcel.readInt() == 0) null else WallpaperModel.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<WallpaperItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
