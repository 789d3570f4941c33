/*
 * Gson-mapped category entry with two nullable strings, written to the Parcel as category then
 * name; createFromParcel reads them back in that same order, so the two methods must change
 * together.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryModel(
    @SerializedName("category") val category: String? = null,
    @SerializedName("name") val name: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        const val CATEGORY_RECOMMEND = "recommend"

        override fun createFromParcel(parcel: Parcel): CategoryModel {
            return CategoryModel(
                category = parcel.readString(),
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null strings are written as null and come back as null through readString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeString(name)
    }
}
