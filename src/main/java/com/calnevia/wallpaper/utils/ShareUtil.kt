package com.calnevia.wallpaper.utils

/**
 * 分享链接
 */
object ShareUtil {
    // The web page of one wallpaper, opened from a shared card.
    fun processWebUrl(wallpaperId: String): String = "https://app.example/wallpaper.html?wallpaperId=$wallpaperId"
}
