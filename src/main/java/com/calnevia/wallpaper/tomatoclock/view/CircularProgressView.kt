/*
 * Draws a ring: a full background circle, with a progress arc on top that starts at 12 o'clock and
 * covers progress/maxProgress of the circle. init reads colors and widths from XML attributes,
 * falling back to the property defaults. Each setter keeps its Paint in sync and calls invalidate.
 * onDraw recomputes the arc bounds from the current size on every pass.
 */
package com.calnevia.wallpaper.tomatoclock.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.calnevia.wallpaper.R
import app.util2.TextResultUtil

class CircularProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Must be initialized before the init block, whose assignments run setters that write to these
     * paints.
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()

    // 进度属性
    var progress: Float = 0f
        set(value) {
            // The value goes through TextResultUtil.clampFloat with bounds 0f and maxProgress, as
            // maxProgress stands at that moment.
            field = TextResultUtil.clampFloat(value, 0f, maxProgress)
            invalidate()
        }

    var maxProgress: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    var progressColor: Int = ContextCompat.getColor(context, R.color.tomato_red)
        set(value) {
            field = value
            progressPaint.color = value
            invalidate()
        }

    var progressBackgroundColor: Int = ContextCompat.getColor(context, R.color.tomato_light_red)
        set(value) {
            field = value
            backgroundPaint.color = value
            invalidate()
        }

    /**
     * Widths are pixels: the defaults are used as-is, while XML values pass through getDimension,
     * which converts units to pixels.
     */
    var progressWidth: Float = 12f
        set(value) {
            field = value
            progressPaint.strokeWidth = value
            invalidate()
        }

    var backgroundWidth: Float = 8f
        set(value) {
            field = value
            backgroundPaint.strokeWidth = value
            invalidate()
        }

    init {
        // 从XML属性获取自定义值
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView)
        // Each assignment runs its setter, so the paint is updated too. The current value is the
        // fallback when the attribute is absent.
        progressColor =
            typedArray.getColor(R.styleable.CircularProgressView_progressColor, progressColor)
        progressBackgroundColor = typedArray.getColor(
            R.styleable.CircularProgressView_backgroundColor,
            progressBackgroundColor
        )
        progressWidth = typedArray.getDimension(
            R.styleable.CircularProgressView_progressWidth,
            progressWidth
        )
        backgroundWidth = typedArray.getDimension(
            R.styleable.CircularProgressView_backgroundWidth,
            backgroundWidth
        )
        typedArray.recycle()

        // 初始化画笔
        progressPaint.apply {
            // STROKE draws outlines only; ROUND caps extend each arc end by half the stroke width.
            color = progressColor
            strokeWidth = progressWidth
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        backgroundPaint.apply {
            color = progressBackgroundColor
            strokeWidth = backgroundWidth
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算圆弧的边界
        val centerX = width / 2f
        val centerY = height / 2f
        // Subtracting the thicker stroke keeps it inside the view, since strokes are centered on
        // the path. For example, a 200x300 view with widths 12 and 8 gives (200 - 12) / 2 = 94, so
        // the 12 px stroke spans 0 to 200.
        val radius =
            (Math.min(width, height) - Math.max(progressWidth, backgroundWidth)) / 2f

        arcBounds.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        // 绘制背景圆弧
        canvas.drawArc(
            arcBounds,
            0f,
            360f,
            false,
            backgroundPaint
        )

        // 绘制进度圆弧
        if (progress > 0) {
            // For example, progress 25 of 100 gives 90 degrees, from 12 to 3 o'clock. A progress
            // of 0 draws no arc.
            val sweepAngle = (progress / maxProgress) * 360f
            canvas.drawArc(
                arcBounds,
                -90f,  // 从顶部开始
                sweepAngle,
                false,
                progressPaint
            )
        }
    }

    // 获取当前进度百分比
    fun getProgressPercentage(): Float {
        // Progress relative to maxProgress on a 100 scale, e.g. 30 of 60 gives 50.
        return (progress / maxProgress) * 100f
    }
}
