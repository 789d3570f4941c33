/*
 * Parcelable response wrapper that pairs a status code and message with an optional user.
 */
package com.calnevia.wallpaper.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserBean(
    val code: Int,
    val msg: String,
    val data: UserModel?,
): Parcelable
