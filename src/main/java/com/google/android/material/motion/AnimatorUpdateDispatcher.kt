/*
 * One listener class serves many animators: kind, fixed at construction, decides on every frame
 * how target is cast and updated. Kinds 0 to 4 pass target and the animator to a static handler.
 * Kinds 5 and 6 copy the animated Float into a field and invalidate. Any other kind rotates a
 * CompassOverlayView.
 */
package com.google.android.material.motion

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import com.calnevia.wallpaper.compass.CompassOverlayView
import com.calnevia.wallpaper.exam.view.StudyPlanDisplayView
import com.calnevia.wallpaper.interact.drag.DragWallpaperService
import com.calnevia.wallpaper.view.AILoadingView
import com.calnevia.wallpaper.view.RollMarqueeView

// Forwards animator updates to the target selected by kind
class AnimatorUpdateDispatcher(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        // target must have the type that matches kind, or the cast throws ClassCastException on
        // the first frame.
        when (kind) {
            0 -> MaterialMainContainerBackHelper.a(target as ClippableRoundedCornerLayout, anim)
            1 -> DrawerLayoutUtils.a(target as DrawerLayout, anim)
            2 -> DragWallpaperService.DragWallpaperEngine.onBounceFrame(target as DragWallpaperService.DragWallpaperEngine, anim)
            3 -> AILoadingView.updateRippleFrame(target as AILoadingView, anim)
            4 -> RollMarqueeView.onScrollUpdate(target as RollMarqueeView, anim)
            5 -> {
                val view = target as StudyPlanDisplayView
                // The animator has to produce Float values, as from ofFloat, or this cast fails.
                view.animatedProgress = anim.animatedValue as Float
                view.invalidate()
            }
            6 -> {
                val bar = target as DefaultTimeBar
                bar.F = anim.animatedValue as Float
                bar.invalidate(bar.a)
            }
            else -> {
                val view = target as CompassOverlayView
                // `% 360` wraps values past a full turn, for example 370f becomes 10f; a negative
                // value keeps its sign, so -30f stays -30f.
                view.rotationAngle = (anim.animatedValue as Float) % 360
                view.invalidate()
            }
        }
    }
}
