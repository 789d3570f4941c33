package com.calnevia.wallpaper.model

/**
 * 每日一句
 * @property _videoUrl String? video of the wallpaper
 * @property _backgroundImageUrl String? background image of the wallpaper
 */
data class DailySentenceWallpaperData(
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null
) : WallpaperServiceMessengerData(
    _videoUrl,
    _backgroundImageUrl,
    WallpaperServiceMessengerData.WallpaperType.DAILY_SENTENCE
)
