package com.calnevia.wallpaper.animation.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.animation2.Particle
import app.animation2.WallpaperAnimationListener
import app.ui.list.ActionRunnable
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 动画壁纸预览：图片 + 叠加层（粒子、波浪），按类型播放动画
 */
class AnimatedWallpaperView(context: Context) : FrameLayout(context) {

    enum class AnimationType { ORIGINAL, SUBTLE, PARALLAX, PARTICLE, ZOOM, WAVE }

    private val imageView = SimpleDraweeView(context)
    // 叠加层，由动画监听刷新
    var animationView: View? = null
    var currentType = AnimationType.ORIGINAL
    val particles = mutableListOf<Particle>()
    // 波浪进度 0..1
    var progress = 0f
    val wavePhase: Float get() = (progress * 2 * Math.PI).toFloat()

    var animatorSet: AnimatorSet? = null
    var valueAnimator: ValueAnimator? = null
    // ActionRunnable(2) 写入的粒子动画
    var animator: ValueAnimator?
        get() = valueAnimator
        set(value) { valueAnimator = value }

    init {
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(imageView, lp)
        animationView = WallpaperOverlayView(this, context).also { addView(it, LayoutParams(lp)) }
    }

    fun setImageUri(uri: String) {
        imageView.setImageURI(Uri.parse(uri))
    }

    fun setAnimationType(type: AnimationType) {
        currentType = type
        stopAnimations()
        when (type) {
            AnimationType.SUBTLE -> loop(imageView, "scaleX" to floatArrayOf(1f, 1.03f), "scaleY" to floatArrayOf(1f, 1.03f), 3000)
            AnimationType.PARALLAX -> loop(imageView, "translationX" to floatArrayOf(-20f, 20f), "translationY" to floatArrayOf(-10f, 10f), 4000)
            AnimationType.ZOOM -> loop(imageView, "scaleX" to floatArrayOf(1f, 1.15f), "scaleY" to floatArrayOf(1f, 1.15f), 5000)
            AnimationType.PARTICLE -> post(ActionRunnable(2, this))
            AnimationType.WAVE -> valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener(WallpaperAnimationListener(this@AnimatedWallpaperView, 0))
                start()
            }
            AnimationType.ORIGINAL -> {}
        }
        animationView?.invalidate()
    }

    // 两个属性同时往返循环
    private fun loop(target: View, a: Pair<String, FloatArray>, b: Pair<String, FloatArray>, ms: Long) {
        animatorSet = AnimatorSet().apply {
            playTogether(listOf(a, b).map { (name, values) ->
                ObjectAnimator.ofFloat(target, name, *values).apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                }
            })
            duration = ms
            start()
        }
    }

    private fun stopAnimations() {
        animatorSet?.cancel()
        valueAnimator?.cancel()
        animatorSet = null
        valueAnimator = null
        particles.clear()
        imageView.scaleX = 1f
        imageView.scaleY = 1f
        imageView.translationX = 0f
        imageView.translationY = 0f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimations()
    }
}
