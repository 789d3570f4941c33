package com.calnevia.wallpaper.utils

import java.text.SimpleDateFormat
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
}
