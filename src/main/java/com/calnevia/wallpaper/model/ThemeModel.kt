/*
 * Holds one theme's title, image strings and icon models. Gson maps the JSON keys onto the fields,
 * and Parcelable lets instances pass between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: title, then images, then the
 * flagged icon list.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ThemeModel(
    @field:SerializedName(value = "title")
    val title: String? = null,
    @field:SerializedName(value = "images")
    val images: List<String>? = null,
    @field:SerializedName(value = "app_icons")
    val appIconModels: List<ThemeIconModel>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(images)
        // Presence flag, then size, then each icon model
        if (appIconModels == null) {
            // A 0 marker lets the reader restore null rather than an empty list, while an empty
            // list writes 1 and then size 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(appIconModels.size)
            for (model in appIconModels) {
                model.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeModel> = object : Parcelable.Creator<ThemeModel> {
            override fun createFromParcel(source: Parcel): ThemeModel {
                val title = source.readString()
                // Parcel.createStringArrayList returns null when writeStringList was given null,
                // so a null images list stays null after the round trip.
                val images = source.createStringArrayList()
                val appIconModels: ArrayList<ThemeIconModel>?
                if (source.readInt() == 0) {
                    appIconModels = null
                } else {
                    val size = source.readInt()
                    appIconModels = ArrayList(size)
                    for (i in 0 until size) {
                        // ThemeIconModel.CREATOR must consume exactly what
                        // ThemeIconModel.writeToParcel wrote, or the next icon is read from the
                        // wrong position.
                        appIconModels.add(ThemeIconModel.CREATOR.createFromParcel(source))
                    }
                }
                return ThemeModel(title, images, appIconModels)
            }

            override fun newArray(size: Int): Array<ThemeModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
