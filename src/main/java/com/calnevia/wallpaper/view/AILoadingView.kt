package com.calnevia.wallpaper.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * AI 生成中的加载动画：从中心向外扩散的圆环
 */
class AILoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.parseColor("#FF6A3D")
    }
    private var fraction = 0f
    private var animator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
    }

    fun startLoading() {
        visibility = VISIBLE
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateRippleFrame(this@AILoadingView, it) }
            start()
        }
    }

    fun stopLoading() {
        animator?.cancel()
        animator = null
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val max = minOf(width, height) / 4f
        paint.alpha = ((1 - fraction) * 255).toInt()
        canvas.drawCircle(width / 2f, height / 2f, max * fraction, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        fun updateRippleFrame(view: AILoadingView, anim: ValueAnimator) {
            view.fraction = anim.animatedValue as Float
            view.invalidate()
        }
    }
}
