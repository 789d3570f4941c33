package app.animation.handlers

import com.calnevia.wallpaper.animation.view.AnimatedWallpaperView

/**
 * 动画类型配置数据类
 */
data class AnimationTypeConfig(
    val type: AnimatedWallpaperView.AnimationType,
    val displayName: String,
    val iconRes: Int
)
