package com.calnevia.wallpaper.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    fun getDate(): String {
        // Locale.CHINA keeps the weekday name in Chinese regardless of device language; getTime
        // uses the device locale.
        return SimpleDateFormat("MM\u6708dd\u65e5 EEEE", Locale.CHINA).format(Date())
    }

    fun getTime(): String {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
    }

    /** Milliseconds from now to the top of the next hour, in local time. */
    fun millisToNextHour(): Long {
        val now = Calendar.getInstance()
        val elapsedInHour = now.get(Calendar.MINUTE) * 60_000L + now.get(Calendar.SECOND) * 1000L + now.get(Calendar.MILLISECOND)
        return 60 * 60 * 1000L - elapsedInHour
    }
}
