package com.calnevia.wallpaper.model

import com.calnevia.wallpaper.fingertip.FingertipEffectType

/**
 * 指尖魔法
 * @property _videoUrl String? video of the wallpaper
 * @property _backgroundImageUrl String? background image of the wallpaper
 */
data class FingertipWallpaperData(
    val effectType: FingertipEffectType = FingertipEffectType.SPARKLE,
    val effectSize: Float = 120f,
    val effectOpacity: Float = 0.85f,
    val effectDuration: Long = 1200L,
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null
) : WallpaperServiceMessengerData(
    _videoUrl,
    _backgroundImageUrl,
    WallpaperServiceMessengerData.WallpaperType.FINGERTIP
)
