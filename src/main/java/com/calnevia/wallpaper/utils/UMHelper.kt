/*
 * Sets up Umeng analytics: umPreInit only pre-initializes, while umInit fully initializes and
 * enables automatic page collection only when the stored privacyDialog flag is true, and otherwise
 * does nothing.
 */
package com.calnevia.wallpaper.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UMHelper {
    private const val UM_APP_KEY = "YOUR_UMENG_APP_KEY"

    init {
        // Runs on first access to UMHelper, before the body of either method.
        UMConfigure.setLogEnabled(false)
    }

    fun umInit(context: Context) {
        val sharedPreferencesUtil = SharedPreferencesUtil()
        if (sharedPreferencesUtil.getBoolean("privacyDialog", false)) {
            UMConfigure.init(context, UM_APP_KEY, "wallpaper_vivo", UMConfigure.DEVICE_TYPE_PHONE, "")
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
    }

    fun umPreInit(context: Context) {
        UMConfigure.preInit(context, UM_APP_KEY, "wallpaper_vivo")
    }
}
