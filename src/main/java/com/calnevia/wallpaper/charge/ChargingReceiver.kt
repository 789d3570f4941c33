/*
 * Reacts to system power and screen broadcasts. Power connected or screen on opens the charging
 * float through VipNavigator. Power disconnected sends an in-process CLOSE_CHARGING broadcast so
 * the float can close.
 */
package com.calnevia.wallpaper.charge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.calnevia.wallpaper.utils.WallpaperLog

import navigation.VipNavigator

class ChargingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WallpaperLog.debug("ChargeWallpaper", "ChargeReceiver intent.action:" + intent.action)
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED, Intent.ACTION_SCREEN_ON -> {
                VipNavigator.showChargingFloat(context)
            }

            Intent.ACTION_POWER_DISCONNECTED -> {
                // This broadcast only reaches receivers registered with LocalBroadcastManager in
                // this process, not receivers registered with the system.
                val closeChargingIntent = Intent("CLOSE_CHARGING")
                LocalBroadcastManager.getInstance(context).sendBroadcast(closeChargingIntent)
            }

            Intent.ACTION_SCREEN_OFF -> {

            }
        }

    }

}
