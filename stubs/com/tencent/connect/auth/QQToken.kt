// Stand-in for the QQ SDK's QQToken (open id and access token of a QQ sign-in).
package com.tencent.connect.auth

class QQToken {
    var openId: String? = null
    var accessToken: String? = null
    var expiresIn: String? = null

    /** setOpenId */
    fun h(openId: String?) { this.openId = openId }

    /** setAccessToken */
    fun g(token: String?, expiresIn: String?) { accessToken = token; this.expiresIn = expiresIn }
}
