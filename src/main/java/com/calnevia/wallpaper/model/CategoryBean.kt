/*
 * Parcelable response wrapper holding a status code, a message and an optional list of
 * CategoryModel entries. writeToParcel and createFromParcel must keep the same field order: code,
 * msg, a null flag, then the list size and each element, which CategoryModel writes and reads
 * itself.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryBean(
    val code: Int = 0,
    val msg: String = "",
    val data: List<CategoryModel>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CategoryBean> {
        override fun createFromParcel(parcel: Parcel): CategoryBean {
            val code = parcel.readInt()
            val msg = parcel.readString()
            // A leading 0 marks a null list; any other value means a size and that many elements
            // follow, so an empty list comes back empty, not null.
            val data = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                List(size) {
                    CategoryModel.createFromParcel(parcel)
                }
            }

            return CategoryBean(
                code = code,
                msg = msg!!,
                data = data
            )
        }

        override fun newArray(size: Int): Array<CategoryBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            data.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
