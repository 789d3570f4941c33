package com.calnevia.wallpaper.model

/**
 * Fixes wallpaperType to STUDY_PLAN, so callers supply only the two URLs.
 */
data class StudyPlanWallpaperData(
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null,
) : WallpaperServiceMessengerData(
    _videoUrl = _videoUrl,
    _backgroundImageUrl = _backgroundImageUrl,
    wallpaperType = WallpaperServiceMessengerData.WallpaperType.STUDY_PLAN
)
