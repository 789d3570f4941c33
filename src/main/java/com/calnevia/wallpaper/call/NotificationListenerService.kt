/*
 * Logs notification activity and does nothing else: listener connect and disconnect, the package,
 * title and text of each posted notification, and the package of each removed one.
 */
package com.calnevia.wallpaper.call

import android.app.Notification
import android.service.notification.StatusBarNotification

import com.calnevia.wallpaper.utils.WallpaperLog

/**
 * The system binds this listener only after the user grants notification access in settings, so
 * none of these callbacks run before that.
 */
class NotificationListenerService : android.service.notification.NotificationListenerService() {
    companion object {
        const val TAG = "NotificationListenerService"
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        WallpaperLog.debug(TAG, "通知监听服务已连接")
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        WallpaperLog.debug(TAG, "通知监听服务已断开")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        val packageName = sbn.packageName
        val notification = sbn.notification
        val extras = notification.extras
        // Title and text are read as plain strings and may be null, which then appears as null in
        // the log.
        val title = extras.getString(Notification.EXTRA_TITLE)
        val text = extras.getString(Notification.EXTRA_TEXT)
        WallpaperLog.debug(
            TAG, "收到通知：\n" +
                    "包名：$packageName\n" +
                    "标题：$title\n" +
                    "内容：$text"
        )

    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
        WallpaperLog.debug(TAG, "通知被移除：${sbn.packageName}")
    }

}
