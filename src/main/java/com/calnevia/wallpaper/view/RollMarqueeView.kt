/*
 * Draws one line of text that scrolls from right to left in an endless loop, driven by a
 * ValueAnimator. The animator moves a horizontal offset from the view's width to the negative text
 * width minus a 50 px gap, repeating forever. onDraw paints the text at that offset, plus a second
 * copy further right. Every property setter, attach, size change and visibility change cancels the
 * running animator and starts a new one. The text width is measured ahead of time in
 * updatePaintProperties, because both the animation range and the measured size depend on it.
 */
package com.calnevia.wallpaper.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 自定义循环滚动文本视图
 *
 * 该视图实现了一个水平循环滚动的文本条，支持：
 * - 自定义文本内容
 * - 自定义文本颜色
 * - 自定义文本大小
 *
 * 使用方法：
 * 1. 在布局文件中添加此自定义视图
 * 2. 设置文本内容、颜色和大小
 */
class RollMarqueeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 要显示的文本内容
     */
    var text: String = ""
        set(value) {
            // Measuring the text first keeps textWidth current before the layout pass and before
            // the new animation range is computed.
            field = value
            updatePaintProperties()
            requestLayout()
            startScrollAnimation() // 重新开始动画
        }

    /**
     * 文本颜色
     */
    var textColor: Int = Color.WHITE
        set(value) {
            field = value
            updatePaintProperties()
            // A color change does not alter the size, so a redraw is enough here; only the text
            // and size setters request a new layout.
            invalidate()
            startScrollAnimation() // 重新开始动画
        }

    /**
     * 文本大小 (单位: px)
     */
    var textSize: Float = 40f
        set(value) {
            field = value
            updatePaintProperties()
            requestLayout()
            startScrollAnimation() // 重新开始动画
        }

    /**
     * 滚动一轮的时长，单位：毫秒
     */
    var scrollSpeed: Long = 5000
        set(value) {
            // This value is the duration of one full pass, so a larger number scrolls more slowly.
            field = value
            startScrollAnimation() // 重新开始动画
        }

    // Call-style setters used by the danmu screens; they set the properties above.
    @JvmName("applyText") fun setText(value: String) { text = value }
    @JvmName("applyTextColor") fun setTextColor(value: Int) { textColor = value }
    @JvmName("applyTextSize") fun setTextSize(value: Float) { textSize = value }
    @JvmName("applyScrollSpeed") fun setScrollSpeed(value: Long) { scrollSpeed = value }

    /**
     * 文本画笔
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.LEFT
    }

    /**
     * 文本绘制的水平偏移量
     */
    private var scrollX = 0f

    /**
     * 文本宽度测量
     */
    private var textWidth = 0f

    /**
     * 滚动动画
     */
    private var animator: ValueAnimator? = null

    /**
     * 动画是否正在进行
     */
    private var isAnimating = false

    /**
     * Property initializers bypass the custom setters, so the paint has to be set up here
     * explicitly; this block must stay below textPaint, which would still be null if this ran
     * earlier.
     */
    init {
        // 初始化画笔属性
        updatePaintProperties()
    }

    /**
     * 开始滚动动画
     */
    private fun startScrollAnimation() {
        // 停止之前可能存在的动画
        stopScrollAnimation()

        // 如果文本为空或视图宽度为0，不启动动画
        if (text.isEmpty() || width <= 0) return

        // 创建新的滚动动画
        animator = ValueAnimator.ofFloat(
            width.toFloat(), -textWidth - 50f // 多留一点空间作为间隔
        ).apply {
            // Example: width 1000 and textWidth 300 give a range from 1000 to -350, so the text
            // covers 1350 px every 5000 ms by default.
            duration = scrollSpeed
            interpolator = LinearInterpolator() // 线性插值器，使滚动速度恒定
            // Each repeat restarts from the right edge, and LinearInterpolator keeps the speed
            // constant within a pass.
            repeatCount = ValueAnimator.INFINITE // 无限循环
            addUpdateListener { animation ->
                updateScroll(this@RollMarqueeView, animation)
            }
        }

        // 动画取消时更新状态
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                // stopScrollAnimation calls cancel, so this resets the flag whenever an animator
                // is replaced or stopped.
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        // 启动动画
        animator?.start()
        isAnimating = true
    }

    /**
     * 停止滚动动画
     */
    private fun stopScrollAnimation() {
        animator?.cancel()
        // Dropping the reference ensures the next start builds a fresh animator instead of reusing
        // the cancelled one.
        animator = null
    }

    /**
     * 更新画笔属性
     */
    private fun updatePaintProperties() {
        textPaint.apply {
            color = textColor
            // Inside apply, the bare name textSize would refer to the paint's own property, so the
            // view's value needs the qualified this.
            textSize = this@RollMarqueeView.textSize
        }

        // 测量文本宽度
        if (text.isNotEmpty()) {
            // measureText returns the advance width in pixels at the text size that was just set.
            textWidth = textPaint.measureText(text)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before the first layout the width is still 0, so this call returns early and
        // onSizeChanged starts the scroll once a width is known.
        startScrollAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScrollAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 尺寸变化后按新宽度重新开始动画
        startScrollAnimation()
    }

    /**
     * 绘制文本
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (text.isEmpty()) return

        // 计算文本垂直居中的位置
        val fontMetrics = textPaint.fontMetrics
        // This centers the span from font top to font bottom on the vertical middle; with top -40,
        // bottom 10 and height 100, the result is 50 + 25 - 10 = 65.
        val baseline =
            height / 2f + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom

        // 计算第二个文本的偏移位置，用于实现无缝循环
        val repeatOffset = textWidth + width + 50f

        // 绘制第一个文本
        canvas.drawText(text, scrollX, baseline, textPaint)

        // 绘制第二个文本，用于实现无缝滚动
        canvas.drawText(text, scrollX + repeatOffset, baseline, textPaint)
    }

    /**
     * 测量视图尺寸
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY keeps the parent's width, AT_MOST uses the text width capped at the parent's
        // limit, and UNSPECIFIED uses the full text width.
        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                // 父容器指定了宽度，使用指定的宽度
            }

            MeasureSpec.AT_MOST -> {
                // 使用文本宽度
                widthSize = Math.min(Math.max(textWidth.toInt(), suggestedMinimumWidth), widthSize)
            }

            else -> {
                // 不限制宽度
                widthSize = Math.max(textWidth.toInt(), suggestedMinimumWidth)
            }
        }

        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.bottom - fontMetrics.top
        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                // 父容器指定了高度，使用指定的高度
            }

            // Both AT_MOST and UNSPECIFIED take the font's top-to-bottom height, or the suggested
            // minimum if that is larger.
            MeasureSpec.AT_MOST -> {
                // 使用文本高度
                heightSize = Math.max(textHeight.toInt(), suggestedMinimumHeight)
            }

            else -> {
                // 不限制高度
                heightSize = Math.max(textHeight.toInt(), suggestedMinimumHeight)
            }
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * 监听视图可见性变化
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Becoming visible restarts the scroll from the right edge; any other visibility cancels
        // the animator, so no frames run while hidden.
        if (visibility == View.VISIBLE) {
            startScrollAnimation()
        } else {
            stopScrollAnimation()
        }
    }

    companion object {
        /**
         * 文本之间的间距
         */
        private const val SPACING = 50f

        /**
         * 处理动画更新
         */
        private fun updateScroll(view: RollMarqueeView, animation: ValueAnimator) {
            val value = animation.animatedValue as Float

            // This sets the offset declared above, which onDraw uses as the x position of the
            // first copy of the text.
            view.scrollX = value

            // Each animation frame schedules a redraw at the new offset.
            view.invalidate()
        }
    }
}
