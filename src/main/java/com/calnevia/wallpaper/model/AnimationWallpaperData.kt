/*
 * Fixes the parent's wallpaper type to ANIMATION, passes null first and the background URL second,
 * and exposes the animation configuration through getters.
 */
package com.calnevia.wallpaper.model

import app.animation.handlers.AnimationTypeConfig

data class AnimationWallpaperData(
    private val animationTypeConfig: AnimationTypeConfig? = null,
    private val _backgroundImageUrl: String? = null
)
    : WallpaperServiceMessengerData(
        null,
        _backgroundImageUrl,
        WallpaperServiceMessengerData.WallpaperType.ANIMATION
    ) {

    fun getAnimationTypeConfig(): AnimationTypeConfig? = animationTypeConfig

    fun getWallpaperBackgroundUrl(): String? = _backgroundImageUrl
}
