// Stand-in for the WeChat open SDK's API object: WeChat is never installed here, so no sign-in or share starts.
package com.tencent.mm.opensdk.openapi

import android.content.Context

interface IWXAPI {
    fun registerApp(appId: String?): Boolean = false
    fun isWXAppInstalled(): Boolean = false
}

object WXAPIFactory {
    @JvmStatic fun createWXAPI(context: Context?, appId: String?, checkSignature: Boolean): IWXAPI = object : IWXAPI {}
}
