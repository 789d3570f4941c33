package com.calnevia.wallpaper.model

/**
 * 使用时长及健康提醒
 * @property _videoUrl String? video of the wallpaper
 * @property _backgroundImageUrl String? background image of the wallpaper
 */
data class DeviceUsageWallpaperData(
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null,
    val melriLiaData: MelriLiaData? = null // optional health reminder data
) : WallpaperServiceMessengerData(
    _videoUrl,
    _backgroundImageUrl,
    WallpaperServiceMessengerData.WallpaperType.DEVICE_USAGE
)
