/*
 * Holds the profile page's label map, with companion constants for its keys, and parcels it as a
 * count followed by key and value string pairs. createFromParcel reads the count, then that many
 * pairs into an insertion-ordered LinkedHashMap, so entries come back in the order they were
 * written.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 用户我的页
 */
data class ProfileInfoModel(

    // 点赞 key
    // collect 收藏 key
    // ai AI制图 key
    @SerializedName("label_info") val labelInfo: Map<String, String> = HashMap(),
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many pairs follow; an empty map writes only
        // 0.
        parcel.writeInt(this.labelInfo?.size ?: 0)
        for (entry in this.labelInfo) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfoModel> = object : Parcelable.Creator<ProfileInfoModel> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProfileInfoModel {
                val size = parcel.readInt()
                val labelInfo = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    labelInfo[parcel.readString()] = parcel.readString()
                }
                return ProfileInfoModel(labelInfo as Map<String, String>)
            }

            override fun newArray(size: Int): Array<ProfileInfoModel?> = arrayOfNulls(size)
        }

        const val PROFILE_LIKE = "like"
        const val PROFILE_COLLECT = "collect"
        const val PROFILE_AI = "ai"
    }
}
