package com.calnevia.wallpaper.login

import android.os.Parcelable
import json.JsonField as FieldName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserModel(
    @field:FieldName("uid") val uid: String? = null,
    @field:FieldName("nickname") val nickname: String? = null,
    @field:FieldName("avatar") val avatar: String? = null,
    @field:FieldName("type") val type: String? = null,
    @field:FieldName("authorization") val authorization: String? = null,
    @field:FieldName("level") val level: Int = 0
) : Parcelable
