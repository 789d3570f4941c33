/*
 * Carries one batch of wallpaper results: whether the list is finished, the wallpapers, a task id
 * and a toast text, each mapped from its Gson key, and makes them Parcelable. writeToParcel writes
 * the flag, then the item count and each item, then both strings. createFromParcel reads in
 * exactly that order, so a field change must update both methods together.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WallpaperModel(
    @field:SerializedName("is_over")
    val isOver: Boolean = false,
    @field:SerializedName("wallpapers")
    val wallpaperItemModels: MutableList<WallpaperItemModel> = mutableListOf(),
    @field:SerializedName("task_id")
    val taskId: String? = null,
    @field:SerializedName("toast")
    val toast: String? = null,
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isOver) 1 else 0)
        dest.writeInt(wallpaperItemModels.size)
        for (item in wallpaperItemModels) {
            item.writeToParcel(dest,flags)
        }
        dest.writeString(taskId)
        dest.writeString(toast)
    }

    companion object CREATOR : Parcelable.Creator<WallpaperModel> {
        override fun createFromParcel(parcel: Parcel): WallpaperModel {
            return WallpaperModel(
                parcel.readInt() != 0,
                mutableListOf<WallpaperItemModel>().apply {
                    // This count sets how many items WallpaperItemModel's creator reads. With a
                    // count of 0 the list stays empty and reading moves straight on to taskId.
                    val tempDataSize = parcel.readInt()
                    for (i in 0 until tempDataSize) {
                        val temp = WallpaperItemModel.CREATOR.createFromParcel(parcel)
                        add(temp)
                    }
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WallpaperModel?> {
            return arrayOfNulls(size)
        }
    }

}
