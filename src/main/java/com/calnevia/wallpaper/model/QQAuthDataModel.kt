/*
 * Plain holder for authorization response fields; numeric fields start at zero, access_token and
 * openid start as empty strings, and the rest start as null.
 */
package com.calnevia.wallpaper.model

class QQAuthDataModel {
    val access_token: String = ""
    var authority_cost: Long = 0
    var expires_in: Long = 0
    var login_cost: Long = 0
    var msg: String? = null
    var openid: String = ""
    var pay_token: String? = null
    var pf: String? = null
    var pfkey: String? = null
    var query_authority_cost: Long = 0
    var ret: Int = 0
}
