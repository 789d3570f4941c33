package com.calnevia.wallpaper.model

/**
 * 指南针壁纸数据模型
 */
data class CompassWallpaperData(
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null,
    val enableScrolling: Boolean = true,
    val outerRingColor: Int? = null, // 外环颜色
    val innerRingColor: Int? = null, // 内环颜色
    val textColor: Int? = null // 文字颜色
) : WallpaperServiceMessengerData(
    videoUrl = _videoUrl,
    backgroundImageUrl = _backgroundImageUrl,
    wallpaperType = WallpaperServiceMessengerData.WallpaperType.COMPASS
)
