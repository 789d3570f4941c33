/*
 * Draws overlay effects on top of an AnimatedWallpaperView, reading that view's state every time
 * onDraw runs. For PARTICLE it paints each particle as a filled circle. For WAVE it strokes three
 * cyan sine lines across the view. Any other type draws nothing.
 */
package com.calnevia.wallpaper.animation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

import com.calnevia.wallpaper.animation.view.AnimatedWallpaperView.AnimationType

import kotlin.math.PI
import kotlin.math.sin

// ==================== 自定义叠加层 View ====================
class WallpaperOverlayView(
    private val wallpaperView: AnimatedWallpaperView,
    context: Context
) : View(context) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (wallpaperView.currentType) {
            AnimationType.PARTICLE -> {
                val paint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                }
                wallpaperView.particles.forEach { particle ->
                    paint.color = particle.color
                    // Fades each particle by its alpha times its life. For example, 0.5 × 0.4 ×
                    // 255 gives 51. The result is clamped so that values outside 0 to 255 cannot
                    // reach the paint.
                    paint.alpha = (particle.alpha * particle.life * 255).toInt().coerceIn(0, 255)
                    canvas.drawCircle(particle.x, particle.y, particle.radius, paint)
                }
            }
            AnimationType.WAVE -> {
                val paint = Paint().apply {
                    color = Color.CYAN
                    alpha = 60
                    strokeWidth = 3f
                    style = Paint.Style.STROKE
                }
                val path = Path()

                // Draws three lines, each 40 px lower than the one before and shifted by π/3 in
                // phase. They start at the vertical middle of the wallpaper view.
                for (i in 0..2) {
                    // The path is reset for each line, so each line is stroked on its own and does
                    // not connect to the previous one.
                    path.reset()
                    path.moveTo(0f, wallpaperView.height / 2f + i * 40f)
                    // Samples every 5 px. With 0.02 rad per pixel, one wave is about 314 px long
                    // and peaks 30 px either side of the line's base height.
                    for (x in 0..wallpaperView.width step 5) {
                        val y = wallpaperView.height / 2f + i * 40f +
                               sin(wallpaperView.wavePhase + x * 0.02f + i * PI / 3).toFloat() * 30f
                        path.lineTo(x.toFloat(), y)
                    }
                    canvas.drawPath(path, paint)
                }
            }
            else -> {}
        }
    }
}
