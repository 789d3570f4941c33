/*
 * Draws measurement markers over the content beneath it: a green start marker, a red end marker, a
 * dashed line between them, a distance label at the midpoint, and a crosshair at the view centre
 * that is drawn even when no points are set. The view does not place points itself. A tap is
 * passed to onPointSelectedListener, and the caller then sets startPoint, endPoint and distance.
 * Every setter calls invalidate, so onDraw repaints from those three fields. The paints are shared
 * and changed during each draw, so each drawing step sets its colour, style and size again first.
 */
package com.calnevia.wallpaper.measure.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.calnevia.wallpaper.R

import kotlin.math.sqrt

/**
 * 测量标记覆盖层
 * 用于标记起点和终点
 */
class MeasureOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 4f
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val dashedPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 6f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
    }

    private val textPaint = Paint().apply {
        isAntiAlias = true
        textSize = 48f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    private val labelPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Setting a start point begins a new measurement by clearing endPoint and distance. Callers
     * must therefore set startPoint first, then endPoint and distance, or the later values are
     * wiped.
     */
    var startPoint: PointF? = null
        set(value) {
            field = value
            endPoint = null
            distance = 0f
            invalidate()
        }

    var endPoint: PointF? = null
        set(value) {
            field = value
            invalidate()
        }

    var distance = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Called with view coordinates on each ACTION_DOWN; if it is null, taps are still consumed but
     * nothing happens.
     */
    var onPointSelectedListener: ((PointF) -> Unit)? = null

    init {
        val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val accentColor = ContextCompat.getColor(context, R.color.colorAccent)

        strokePaint.color = primaryColor
        fillPaint.color = Color.WHITE
        dashedPaint.color = accentColor
        textPaint.color = Color.WHITE
        labelPaint.color = Color.argb(180, 0, 0, 0)
    }

    /**
     * Draws a 30px outlined ring, then a white 15px disc with an 8px disc of the given colour on
     * top, then the label in a dark rounded box whose text baseline sits 50px above the point.
     */
    private fun drawMarker(canvas: Canvas, point: PointF, label: String, color: Int) {
        // 外圈圆点（空心）
        strokePaint.color = color
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 6f
        canvas.drawCircle(point.x, point.y, 30f, strokePaint)

        // 内圈圆点（实心）
        fillPaint.color = Color.WHITE
        canvas.drawCircle(point.x, point.y, 15f, fillPaint)
        fillPaint.color = color
        canvas.drawCircle(point.x, point.y, 8f, fillPaint)

        // 标签背景
        val textBounds = Rect()
        textPaint.textSize = 36f
        // The text size is set before measuring, because textPaint is reused at 42f for the
        // distance label.
        textPaint.getTextBounds(label, 0, label.length, textBounds)

        val labelX = point.x
        val labelY = point.y - 50f
        val padding = 16f
        // The bounds width is an Int, so halving it truncates. For example, a width of 73 gives
        // 36, plus 16 padding gives a half width of 52.
        val boxHalfWidth = textBounds.width() / 2 + padding

        labelPaint.color = Color.argb(200, 0, 0, 0)
        canvas.drawRoundRect(
            labelX - boxHalfWidth,
            labelY - textBounds.height() - padding,
            labelX + boxHalfWidth,
            labelY + padding,
            12f, 12f,
            labelPaint
        )

        // 标签文字
        textPaint.color = Color.WHITE
        canvas.drawText(label, labelX, labelY, textPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The end marker, line and label are drawn only when a start point exists, so an endPoint
        // without a startPoint shows nothing.
        startPoint?.let { start ->
            // 绘制起点标记
            drawMarker(canvas, start, "起点", Color.GREEN)

            endPoint?.let { end ->
                // 绘制终点标记
                drawMarker(canvas, end, "终点", Color.RED)

                // 绘制虚线
                dashedPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
                canvas.drawLine(start.x, start.y, end.x, end.y, dashedPaint)

                // 绘制距离标签
                if (distance > 0) {
                    val midX = (start.x + end.x) / 2
                    val midY = (start.y + end.y) / 2

                    // One decimal place, so a distance of 12.34 is shown as "12.3 cm".
                    val distanceText = String.format("%.1f cm", distance)
                    val textBounds = Rect()
                    textPaint.textSize = 42f
                    textPaint.getTextBounds(distanceText, 0, distanceText.length, textBounds)

                    val padding = 20f
                    val boxHalfWidth = textBounds.width() / 2 + padding
                    val boxHalfHeight = textBounds.height() / 2 + padding

                    labelPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
                    canvas.drawRoundRect(
                        midX - boxHalfWidth,
                        midY - boxHalfHeight,
                        midX + boxHalfWidth,
                        midY + boxHalfHeight,
                        16f, 16f,
                        labelPaint
                    )

                    textPaint.color = Color.WHITE
                    // Moving the baseline down by half the text height roughly centres the text in
                    // the box around midY.
                    canvas.drawText(distanceText, midX, midY + textBounds.height() / 2, textPaint)
                }
            }
        }

        // 绘制中心十字辅助线
        val centerX = width / 2f
        val centerY = height / 2f
        val crossSize = 40f
        strokePaint.color = Color.WHITE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 3f
        // The alpha is set after the colour because setting a colour replaces the alpha.
        // drawMarker sets a colour again before it next uses this paint.
        strokePaint.alpha = 150
        canvas.drawLine(centerX - crossSize, centerY, centerX + crossSize, centerY, strokePaint)
        canvas.drawLine(centerX, centerY - crossSize, centerX, centerY + crossSize, strokePaint)
        canvas.drawCircle(centerX, centerY, 8f, strokePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is consumed, so a point is chosen on touch and not on release or drag.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val point = PointF(event.x, event.y)
            onPointSelectedListener?.invoke(point)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Returns 0 unless both points are set. For example, from (0,0) to (30,40) gives dx=30, dy=40
     * and sqrt(900+1600)=50 pixels.
     */
    fun getPixelDistance(): Float {
        val s = startPoint ?: return 0f
        val e = endPoint ?: return 0f
        val dx = e.x - s.x
        val dy = e.y - s.y
        return sqrt(dx * dx + dy * dy)
    }
}
