/*
 * Builds a WallpaperServiceMessengerData with its type fixed to STUDY_PLAN, passing the two
 * optional URLs straight to the parent constructor.
 */
package com.calnevia.wallpaper.model

data class StudyPlanWallpaperData(
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null,
) : WallpaperServiceMessengerData(
    videoUrl = _videoUrl,
    backgroundImageUrl = _backgroundImageUrl,
    wallpaperType = WallpaperServiceMessengerData.WallpaperType.STUDY_PLAN
)
