/*
 * Listens for phone state broadcasts, and on the ringing state reads the incoming number and opens
 * the custom call screen through CallFloatActivity.newInstance; other actions and states are only
 * logged.
 */
package com.calnevia.wallpaper.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

import com.calnevia.wallpaper.utils.WallpaperLog

class CallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        WallpaperLog.debug("CallDetector","CallReceiver onReceive action:${intent?.action}")
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED == intent?.action) {
            intent.getStringExtra(TelephonyManager.EXTRA_STATE).let { state ->
                WallpaperLog.debug("CallDetector","CallReceiver state:$state")
                if (TelephonyManager.EXTRA_STATE_RINGING == state) {
                    // The platform leaves this extra out when the app lacks call log access, and
                    // the resulting null number then gets the default text in newInstance.
                    intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                        .let { phoneNumber ->
                            WallpaperLog.debug("CallDetector","CallReceiver phoneNumber:$phoneNumber")
                            if (context != null) {
                                CallFloatActivity.newInstance(context, phoneNumber)
                            }
                        }
                }
            }
        }
    }
}
