package app.animation2

import android.graphics.Color

/**
 * 动画壁纸预览的粒子；dx/dy 即速度 vx/vy，size 为半径基数
 */
class Particle {
    var x = 0f
    var y = 0f
    var dx = 0f
    var dy = 0f
    var alpha = 1f
    var size = 4f
    var color = Color.WHITE
    var opacity = 1f
    var life = 1f
    var scale = 1f

    var vx: Float
        get() = dx
        set(value) { dx = value }
    var vy: Float
        get() = dy
        set(value) { dy = value }
    val radius: Float get() = size * scale
}
