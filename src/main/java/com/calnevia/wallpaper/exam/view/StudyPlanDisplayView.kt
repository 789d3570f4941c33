/*
 * Draws a circular progress ring with a centred percentage for a study plan. The init block sets
 * the paint colours, stroke and text style. setStudyPlan reads the plan's progress and animates
 * `progress` from 0 up to it over one second, redrawing on each frame. onDraw turns the current
 * `progress` fraction into an arc and a label, and detaching the view cancels any running
 * animation.
 */
package com.calnevia.wallpaper.exam.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.calnevia.wallpaper.R
import study.plan.StudyPlanModel

class StudyPlanDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Fraction of the ring to fill, where 1 is a full circle; onDraw reads it and the animator
     * writes it.
     */
    var progress = INITIAL_STATE.toFloat()
    var targetProgress = INITIAL_STATE.toFloat()
    var animator: ValueAnimator? = null

    init {
        val backgroundColor = ContextCompat.getColor(context, R.color.study_plan_bg_color)
        val progressBgColor = ContextCompat.getColor(context, R.color.study_plan_progress_color)
        val textColor = ContextCompat.getColor(context, R.color.white)

        backgroundPaint.apply {
            color = backgroundColor
            style = Paint.Style.STROKE
            strokeWidth = 10f
            strokeCap = Paint.Cap.ROUND
        }

        progressPaint.apply {
            color = progressBgColor
            style = Paint.Style.STROKE
            strokeWidth = 10f
            strokeCap = Paint.Cap.ROUND
        }

        textPaint.apply {
            color = textColor
            textAlign = Paint.Align.CENTER
            textSize = 40f
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the update listener from calling invalidate on a view that is no longer shown.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        val size = minOf(width, height)
        val padding = 20f
        // The 20px padding keeps the 10px stroke inside the view; for a 300x200 view, size is 200
        // and radius is (200 - 40) / 2 = 80.
        val radius = (size - 2 * padding) / 2

        val centerX = width / 2
        val centerY = height / 2
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        if (progress > 0) {
            val rect = RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
            )
            // Starts at -90 degrees so the arc begins at the top; progress 0.75 sweeps 270 degrees
            // clockwise.
            canvas.drawArc(rect, -90f, 360 * progress, false, progressPaint)
        }

        // Truncates, so 0.756 shows "75%".
        val percentText = "${(progress * 100).toInt()}%"
        // The baseline is moved down 15px so the 40px text looks vertically centred around the
        // middle.
        canvas.drawText(percentText, centerX, centerY + 15f, textPaint)
    }

    fun setStudyPlan(studyPlan: StudyPlanModel) {
        targetProgress = studyPlan.progress

        // Cancelling first keeps two animators from writing progress at once.
        animator?.cancel()
        // Each call restarts from 0 rather than from the value currently shown.
        animator = ValueAnimator.ofFloat(INITIAL_STATE.toFloat(), targetProgress).apply {
            duration = 1000
            addUpdateListener { animation ->
                progress = animation.animatedValue as Float
                invalidate()
            }
            start()
        }
        invalidate()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
