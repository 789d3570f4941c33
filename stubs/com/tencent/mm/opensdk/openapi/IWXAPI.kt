// Stand-in for the WeChat open SDK's API object: WeChat counts as not installed (no share or pay starts); a
// sign-in request is answered at once with a stand-in code, through the app's own broadcast (LoginWechatReceiver).
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.login.social.LoginWechatReceiver
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendAuth

interface IWXAPI {
    fun registerApp(appId: String?): Boolean = false
    fun isWXAppInstalled(): Boolean = false
    fun sendReq(req: BaseReq?): Boolean = false
}

object WXAPIFactory {
    const val STAND_IN_CODE = "wx-code-stand-in"

    @JvmStatic fun createWXAPI(context: Context?, appId: String?, checkSignature: Boolean): IWXAPI = object : IWXAPI {
        override fun sendReq(req: BaseReq?): Boolean {
            if (req !is SendAuth.Req || context == null) return false
            LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(
                Intent(LoginWechatReceiver.WECHAT_CALL_ACTION).putExtra(LoginWechatReceiver.LOAGIN_WECHAT_CODE, STAND_IN_CODE))
            return true
        }
    }
}
