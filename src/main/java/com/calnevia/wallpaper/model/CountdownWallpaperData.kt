package com.calnevia.wallpaper.model

/**
 * 倒数日壁纸数据模型
 */
data class CountdownWallpaperData(
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null,
    val countdownItemsJson: String? = null // JSON字符串，用于存储倒数日数据
) : WallpaperServiceMessengerData(
    videoUrl = _videoUrl,
    backgroundImageUrl = _backgroundImageUrl,
    wallpaperType = WallpaperServiceMessengerData.WallpaperType.COUNTDOWN
)
