/*
 * On each broadcast it receives, this registers a fixed app id with the WeChat open SDK through an
 * IWXAPI, which by default is built from the context that AppContextHolder returns.
 */
package com.calnevia.wallpaper.social

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.AppContextHolder
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

// The host creates it with no argument when WeChat starts (ACTION_REFRESH_WXAPP)
class WechatRegisterReceiver(private val api: IWXAPI = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), null, true)) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        api.registerApp("YOUR_WECHAT_APP_ID")
    }
}
