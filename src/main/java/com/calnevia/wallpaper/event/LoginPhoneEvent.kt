/*
 * Holds optional phone login credentials; every field defaults to null.
 */
package com.calnevia.wallpaper.event

data class LoginPhoneEvent(
    val phoneNum: Long? = null,
    val password: String? = null,
    val validCode: Int? = null
) {
}
