package com.calnevia.wallpaper.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.charge.ChargingReceiver
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.service.detector.CallDetector
import com.calnevia.wallpaper.service.detector.SkinDetector

/**
 * Foreground service that keeps the charging receiver and the incoming-call and chat-skin
 * detectors registered while the app is in the background.
 */
class MofWallpaperService : Service() {
    private val chargingReceiver = ChargingReceiver()
    private val callDetector = CallDetector()
    private val skinDetector = SkinDetector()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, buildNotification())
        registerReceiver(chargingReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        })
        callDetector.init(this)
        skinDetector.init(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        unregisterReceiver(chargingReceiver)
        callDetector.clear(this)
        skinDetector.clear(this)
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "壁纸特效服务", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.app_logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("充电动画、来电秀和聊天皮肤正在运行")
            .setContentIntent(open)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "mof_wallpaper_service"
        private const val NOTIFICATION_ID = 1001
    }
}
