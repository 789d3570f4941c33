package com.calnevia.wallpaper.utils

import android.content.Context
import android.os.IBinder
import android.telecom.TelecomManager

object CallUtil {
    fun answerCall(context: Context) {
        try {
            // Any failure here, such as a denied permission or a missing method, is only logged,
            // and the caller gets no result.
            val manager = context.getSystemService("telecom") as TelecomManager
            // Hidden API, reached through reflection
            manager.javaClass.getDeclaredMethod("acceptRingingCall").invoke(manager)
        } catch (e: Exception) {
            androidx.constraintlayout.core.dsl.a_2.z("\u63a5\u542c\u5931\u8d25: ", e.message, WallpaperLog, "Call")
        }
    }

    fun hangupCall(context: Context) {
        try {
            // Gets the phone service binder through the internal ServiceManager, reached by
            // reflection.
            val binder = Class.forName("android.os.ServiceManager")
                .getMethod("getService", String::class.java)
                .invoke(null, "phone")
            val telephony = Class.forName("com.android.internal.telephony.ITelephony")
                .asSubclass(IBinder::class.java)
                .getMethod("asInterface", IBinder::class.java)
                .invoke(null, binder)
            // If any reflective step throws, the error is logged and the call is not ended.
            telephony.javaClass.getMethod("endCall").invoke(telephony)
        } catch (e: Exception) {
            androidx.constraintlayout.core.dsl.a_2.z("\u6302\u65ad\u5931\u8d25: ", e.message, WallpaperLog, "Call")
        }
    }
}
