/*
 * Carries a login request tagged by platform, with an optional WeChat code, QQ auth data or nested
 * phone credentials.
 */
package com.calnevia.wallpaper.event

import com.calnevia.wallpaper.model.QQAuthDataModel

data class LoginReqInfoEvent(
    val platform: String,
    val wechatCode: String = "",
    val qqAuthDataModel: QQAuthDataModel? = null,
    val loginPhoneEvent: LoginPhoneEvent? = null
) {
}
