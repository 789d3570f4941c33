/*
 * Drives an AnimatedWallpaperView from a ValueAnimator on each frame. Kind 0 copies the animated
 * Float into the view's progress. Any other kind moves every particle by its velocity, bounces it
 * off the view edges, ages it and respawns it when its life runs out. Both branches then
 * invalidate animationView so it redraws.
 */
package app.animation2

import android.animation.ValueAnimator
import com.calnevia.wallpaper.animation.view.AnimatedWallpaperView

class WallpaperAnimationListener(
    val owner: AnimatedWallpaperView,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // The cast expects a float-valued animator; any other value type throws
                // ClassCastException.
                owner.progress = animator.animatedValue as Float
                owner.animationView?.invalidate()
            }
            else -> {
                // Particles are not updated until the view has a non-zero width and height.
                if (owner.width != 0 && owner.height != 0) {
                    val random = kotlin.random.Random
                    for (particle in owner.particles) {
                        // 更新位置
                        particle.x += particle.vx
                        particle.y += particle.vy
                        
                        // 边界检查
                        if (particle.x <= 0 || particle.x >= owner.width) {
                            // A particle that overshoots, e.g. x = -3 on a 400-wide view, has its
                            // vx reversed and is clamped back to 0 so it moves inward.
                            particle.vx = -particle.vx
                            particle.x = particle.x.coerceIn(0f, owner.width.toFloat())
                        }
                        if (particle.y <= 0 || particle.y >= owner.height) {
                            particle.vy = -particle.vy
                            particle.y = particle.y.coerceIn(0f, owner.height.toFloat())
                        }
                        
                        // 计算生命周期
                        particle.life -= 0.005f
                        // At 0.005 per frame, a particle starting at life 1.0 respawns after about
                        // 200 updates with a new random position and a scale between 0.2 and 1.0.
                        if (particle.life <= 0) {
                            particle.life = 1.0f
                            // 重置位置与缩放
                            particle.x = random.nextFloat() * owner.width
                            particle.y = random.nextFloat() * owner.height
                            particle.scale = 0.2f + random.nextFloat() * 0.8f
                        }
                    }
                }
                
                owner.animationView?.invalidate()
            }
        }
    }
}
