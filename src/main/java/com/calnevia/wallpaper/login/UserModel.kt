/*
 * Parcelable user record whose properties Gson fills from the JSON keys. Every property has a
 * default, so missing keys leave null strings and a zero level.
 */
package com.calnevia.wallpaper.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserModel(
    @field:SerializedName("uid") val uid: String? = null,
    @field:SerializedName("nickname") val nickname: String? = null,
    @field:SerializedName("avatar") val avatar: String? = null,
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("authorization") val authorization: String? = null,
    @field:SerializedName("level") val level: Int = 0
) : Parcelable
