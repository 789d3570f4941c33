/*
 * Draws a millimetre ruler across the top of the view and converts touches into a centimetre
 * reading. Physical size comes from the screen's horizontal dpi, which fixes the pixel spacing of
 * every tick and the pixel-to-cm conversion. onTouchEvent clamps the touch, stores markerPosition
 * and measuredCm, notifies onMeasurementChanged and requests a redraw. onDraw then paints the
 * ticks, the marker line with its value label, the footer texts, and a tint over the measured
 * span. onDraw and onTouchEvent both place the ruler's zero 10 dp from the left edge, so their
 * readings line up.
 */
package com.calnevia.wallpaper.measure.scale

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class FullScreenRulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val scalePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rulerHeight = 240f
    /**
     * Horizontal density only; every cm conversion in the view divides by this one value,
     * including the vertical size in screenInfo.
     */
    private val dpi: Float = resources.displayMetrics.xdpi
    /**
     * Example: an xdpi of 440 gives 440 / 2.54 ≈ 173.2 px per cm, so millimeterStep ≈ 17.3
     * px.
     */
    private val pixelsPerCm: Float = dpi / 2.54f
    private val millimeterStep = pixelsPerCm / 10f

    private val majorTickLength = 120f
    private val midTickLength = 80f
    private val minorTickLength = 40f

    /**
     * Distance in cm from the ruler origin to markerPosition; it is only written together with
     * markerPosition.
     */
    private var measuredCm = 0f
    /**
     * Null until the first touch; while null, no marker, label or tint is drawn and
     * currentMeasurement returns its placeholder text.
     */
    private var markerPosition: Float? = null

    /**
     * Invoked with the new cm value on every ACTION_DOWN and ACTION_MOVE, before the redraw is
     * requested.
     */
    var onMeasurementChanged: ((Float) -> Unit)? = null

    val currentMeasurement: String
        get() = if (markerPosition != null) "%.1f cm".format(measuredCm) else "未标注"

    val screenInfo: String
        get() {
            // Example: a 2400×1080 view at xdpi 440 gives 13.9×6.2 cm, a diagonal of about 15.2
            // cm, or about 6.0 inches.
            val pWidth = width / pixelsPerCm
            val pHeight = height / pixelsPerCm
            val diagonalCm = kotlin.math.sqrt(pWidth * pWidth + pHeight * pHeight)
            val inches = diagonalCm / 2.54f
            return "屏幕: %.1f×%.1f cm | %.1f英寸 | DPI: %.0f".format(pWidth, pHeight, inches, dpi)
        }

    init {
        val density = resources.displayMetrics.density
        val scaledDensity = resources.displayMetrics.scaledDensity

        scalePaint.apply {
            color = Color.parseColor("#8B4513")
            strokeWidth = 1f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        textPaint.apply {
            color = Color.parseColor("#654321")
            // Scaled by scaledDensity so the cm numbers follow the user's font size; labelPaint
            // below uses a fixed pixel size instead.
            textSize = 16f * scaledDensity
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
            isAntiAlias = true
        }

        indicatorPaint.apply {
            color = Color.parseColor("#2196F3")
            strokeWidth = 3f
            style = Paint.Style.STROKE
            isAntiAlias = true
            pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        }

        labelPaint.apply {
            color = Color.parseColor("#2196F3")
            textSize = 48f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isAntiAlias = true
            setShadowLayer(2f, 1f, 1f, Color.WHITE)
        }

        fillPaint.apply {
            color = Color.parseColor("#4D2196F3")
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#666666")
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val y = 11f
        val topPadding = resources.displayMetrics.density * 10f
        val bottomY = rulerHeight + 1f

        // The ruler starts 10 dp from the left, the same origin onTouchEvent uses; changing one
        // without the other shifts every reading.
        var x = topPadding
        var mmCount = 0

        // Example: with density 2.75 and a step of 17.3 px, tick 0 is at 27.5 px and tick 10,
        // labelled "1", is near 200.7 px.
        while (x <= width.toFloat()) {
            val isMajor = mmCount % 10 == 0
            val isMid = mmCount % 5 == 0 && !isMajor

            val tickLength = when {
                isMajor -> majorTickLength
                isMid -> midTickLength
                else -> minorTickLength
            }

            // The shared scalePaint is mutated on each pass, so every tick must set its own width
            // before it is drawn.
            scalePaint.strokeWidth = when {
                isMajor -> 2.5f
                isMid -> 1.5f
                else -> 1f
            }

            canvas.drawLine(
                x, y,
                x, y + tickLength,
                scalePaint
            )

            // Numbers within 20 px of either edge are skipped, which also keeps them clear of the
            // right-aligned "cm" unit.
            if (isMajor && x >= 20f && x <= width - 20f) {
                val cmValue = mmCount / 10
                canvas.drawText(
                    cmValue.toString(),
                    x,
                    bottomY - 8f,
                    textPaint
                )
            }

            x += millimeterStep
            mmCount++
        }

        val unitPaint = Paint(textPaint).apply {
            textSize = 20f
            color = Color.parseColor("#8B4513")
            textAlign = Paint.Align.RIGHT
        }
        canvas.drawText("cm", width - 15f, bottomY - 8f, unitPaint)

        markerPosition?.let { pos ->
            canvas.drawLine(pos, 0f, pos, height.toFloat(), indicatorPaint)

            val measureText = "%.1f cm".format(measuredCm)
            val centerY = height / 2f

            val textBounds = Rect()
            labelPaint.getTextBounds(measureText, 0, measureText.length, textBounds)

            // A box 10 px larger on each side than the text, centred on the marker at half the
            // view height.
            val bgRect = RectF(
                pos - textBounds.width() / 2f - 10f,
                centerY - textBounds.height() / 2f - 10f,
                pos + textBounds.width() / 2f + 10f,
                centerY + textBounds.height() / 2f + 10f
            )
            canvas.drawRoundRect(bgRect, 8f, 8f, fillPaint)
            canvas.drawText(measureText, pos, centerY + textBounds.height() / 2f, labelPaint)
        }

        val infoText = "精度: ±0.1mm | DPI: %.0f".format(dpi)
        val infoPaint = Paint(textPaint).apply {
            textSize = 18f
            color = Color.parseColor("#666666")
            textAlign = Paint.Align.LEFT
        }
        canvas.drawText(infoText, 30f, height - 30f, infoPaint)

        val hintText = "点击屏幕任意位置进行标注测量"
        val hintPaint = Paint(textPaint).apply {
            textSize = 16f
            color = Color.parseColor("#888888")
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(hintText, width / 2f, height - 10f, hintPaint)

        // Drawn last, so the translucent tint lies over the ticks and the label; a marker at the
        // origin shades nothing.
        markerPosition?.let { pos ->
            val startX = resources.displayMetrics.density * 10f
            if (pos > startX) {
                val measuredAreaRect = RectF(
                    startX,
                    0f,
                    pos,
                    height.toFloat()
                )
                canvas.drawRect(measuredAreaRect, fillPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val touchX = event.x
                val startX = resources.displayMetrics.density * 10f
                // Example: with the origin at 27.5 px and 173.2 px per cm, a touch at 373.9 px
                // reads (373.9 − 27.5) / 173.2 = 2.0 cm; a touch left of the origin reads 0.
                val clampedX = touchX.coerceIn(startX, width.toFloat())
                measuredCm = (clampedX - startX) / pixelsPerCm
                markerPosition = clampedX
                onMeasurementChanged?.invoke(measuredCm)
                invalidate()
                return true
            }
            // The release is consumed without changing the reading; other actions such as cancel
            // go to View's default handling.
            MotionEvent.ACTION_UP -> return true
        }
        return super.onTouchEvent(event)
    }
}
