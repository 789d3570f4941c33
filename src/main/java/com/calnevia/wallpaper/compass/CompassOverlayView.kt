/*
 * Draws a compass dial: two rings, tick marks, eight direction labels and a red pointer. These are
 * all rotated about the view's center by the negative of currentRotation, with an upright degree
 * readout below the dial. onSizeChanged derives the center, radius and inner radius that onDraw
 * reads, so every length is zero until the first layout. The color setters change the shared
 * paints and call invalidate so the next frame uses them. Assigning currentRotation or padding
 * does not request a redraw by itself.
 */
package com.calnevia.wallpaper.compass

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.calnevia.wallpaper.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class CompassOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    var padding = 0f

    private var innerRadius = 0f
    /**
     * Heading in degrees. onDraw turns the dial by its negative, so a value of 90 turns the dial
     * 90° counterclockwise and brings E to the top.
     */
    var currentRotation = 0f

    private val cardinalTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.compass_text_color)
        textSize = 36f
        textAlign = Paint.Align.CENTER
        alpha = 255
        typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
    }

    private val minorTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.compass_text_color)
        textSize = 24f
        textAlign = Paint.Align.CENTER
        alpha = 230
        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    }

    private val outerRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = context.getColor(R.color.compass_outer_ring)
        alpha = 200
    }

    private val innerRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.5f
        color = context.getColor(R.color.compass_inner_ring)
        alpha = 200
    }

    private val innerFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.compass_inner_ring)
        alpha = 20
    }

    private val majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.compass_outer_ring)
        strokeWidth = 3f
        style = Paint.Style.STROKE
        alpha = 220
    }

    private val minorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.compass_outer_ring)
        strokeWidth = 1.5f
        style = Paint.Style.STROKE
        alpha = 150
    }

    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
        alpha = 230
    }

    private val degreeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.compass_text_color)
        textSize = 48f
        textAlign = Paint.Align.CENTER
        alpha = 255
        typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
    }

    var animator: ValueAnimator? = null
    /**
     * Even indexes hold the cardinal points and odd indexes the ordinals between them; the two
     * label loops in onDraw depend on this order.
     */
    private val directionLabels = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")

    fun setInnerRingColor(color: Int) {
        innerRingPaint.color = color
        innerFillPaint.color = color
        // Setting a color also replaces the paint's alpha with the color's own, so the faint fill
        // alpha has to be reapplied afterwards.
        innerFillPaint.alpha = 20
        invalidate()
    }

    fun setOuterRingColor(color: Int) {
        outerRingPaint.color = color
        // Both tick paints follow the outer ring color; onDraw sets the major tick alpha again on
        // every pass.
        majorTickPaint.color = color
        minorTickPaint.color = color
        invalidate()
    }

    fun setTextColor(color: Int) {
        cardinalTextPaint.color = color
        minorTextPaint.color = color
        degreeTextPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        // Everything drawn until restore is in the rotated frame; the degree text drawn after
        // restore stays upright.
        canvas.rotate(-currentRotation, centerX, centerY)

        // Draw outer ring
        canvas.drawCircle(centerX, centerY, radius, outerRingPaint)

        // Draw inner ring
        canvas.drawCircle(centerX, centerY, innerRadius, innerFillPaint)
        canvas.drawCircle(centerX, centerY, innerRadius, innerRingPaint)

        // Draw center cross
        val dotSize = radius * 0.05f
        canvas.drawLine(centerX - dotSize, centerY, centerX + dotSize, centerY, majorTickPaint)
        canvas.drawLine(centerX, centerY - dotSize, centerX, centerY + dotSize, majorTickPaint)

        // Draw ticks
        for (degree in 0..360 step 15) {
            val angle = Math.toRadians(degree.toDouble())
            val isMajor = degree % 90 == 0
            val isIntermediate = degree % 45 == 0

            val innerTickRadius = radius * when {
                isMajor -> 0.75f
                isIntermediate -> 0.8f
                else -> 0.9f
            }

            // Angles run clockwise from north: sin gives the x offset and minus cos the y offset,
            // because screen y grows downward. At 90° the point is (centerX + r', centerY).
            val startX = centerX + (sin(angle) * innerTickRadius).toFloat()
            val startY = centerY - (cos(angle) * innerTickRadius).toFloat()
            val stopX = centerX + (sin(angle) * radius).toFloat()
            val stopY = centerY - (cos(angle) * radius).toFloat()

            val paint = when {
                // apply mutates the shared majorTickPaint, so its alpha must be set for each tick
                // or the previous tick's value would carry over.
                isMajor -> majorTickPaint.apply { alpha = 220 }
                isIntermediate -> majorTickPaint.apply { alpha = 180 }
                else -> minorTickPaint
            }

            canvas.drawLine(startX, startY, stopX, stopY, paint)
        }

        // Draw cardinal directions
        for (i in 0..3) {
            val angle = Math.toRadians((i * 90).toDouble())
            val labelRadius = radius * 0.65f
            val x = centerX + (sin(angle) * labelRadius).toFloat()
            val y = centerY - (cos(angle) * labelRadius).toFloat()
            // Moving the baseline down by a third of the text size puts the glyph roughly on the
            // point. Indexes 0, 2, 4 and 6 give N, E, S and W.
            canvas.drawText(directionLabels[i * 2], x, y + cardinalTextPaint.textSize / 3, cardinalTextPaint)
        }

        // Draw ordinal directions
        for (i in 0..3) {
            val angle = Math.toRadians((i * 90 + 45).toDouble())
            val labelRadius = radius * 0.65f
            val x = centerX + (sin(angle) * labelRadius).toFloat()
            val y = centerY - (cos(angle) * labelRadius).toFloat()
            // Indexes 1, 3, 5 and 7 give NE, SE, SW and NW at 45°, 135°, 225° and 315°.
            canvas.drawText(directionLabels[i * 2 + 1], x, y + minorTextPaint.textSize / 3, minorTextPaint)
        }

        // Draw needle
        val pointerPath = Path()
        // With an angle of zero the tip lies at the top of the outer ring in the rotated frame, so
        // the pointer marks the dial's north.
        val pointerAngle = Math.toRadians(0.0)
        val tipX = centerX + (sin(pointerAngle) * radius).toFloat()
        val tipY = centerY - (cos(pointerAngle) * radius).toFloat()

        pointerPath.apply {
            // The triangle is 20 px wide at its base on the ring and rises 20 px outward from it.
            moveTo(tipX, tipY - 20)  // Point
            lineTo(tipX - 10, tipY) // Left base
            lineTo(tipX + 10, tipY) // Right base
            close()
        }

        canvas.drawPath(pointerPath, needlePaint)
        canvas.restore()

        // Draw degree text
        val normalizedRotation = ((currentRotation % 360) + 360) % 360
        val degreeText = "${normalizedRotation.toInt()}\u00b0"
        // The baseline sits 60 px below the bottom of the outer ring.
        canvas.drawText(degreeText, centerX, centerY + radius + 60, degreeTextPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The dial's diameter is 45% of the smaller side. For example, 1000×800 gives 800 × 0.45 /
        // 2 = 180.
        radius = (min(w, h) * 0.45f) / 2
        centerX = w / 2f
        centerY = h / 2f

        // The inner ring sits at 0.8r, so major ticks, which start at 0.75r, cross it.
        innerRadius = radius * 0.8f
    }
}
