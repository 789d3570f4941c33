package com.calnevia.wallpaper.social

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.IWXAPI

class WechatRegisterReceiver(private val api: IWXAPI) : BroadcastReceiver() {
    /**
     * Any broadcast received re-registers the app ID with the WeChat API, whatever the intent
     * carries.
     */
    override fun onReceive(context: Context, intent: Intent) {
        api.registerApp("YOUR_WECHAT_APP_ID")
    }
}
