package com.calnevia.wallpaper.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.core.dsl.a_2
import com.calnevia.wallpaper.R

/**
 * A custom view that displays pagination dots.
 */
class ImagePagerIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The colors used for drawing the indicator dots. */
    private val selectedColor = 0xCCFF5722.toInt()
    /**
     * These are ARGB values: 0x80 alpha gives a half-transparent black background.
     */
    private val unselectedColor = 0xFFFFFFFF.toInt()
    private val backgroundColor = 0x80000000.toInt()

    /** Paint objects for background and dots. */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        style = Paint.Style.FILL
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /** Rectangle for the background of the indicator. */
    private val backgroundRect = RectF()

    /** Current position and total number of dots. */
    var currentPosition = 0
        set(value) {
            // Unchanged, negative or out-of-range values are silently dropped, so dotCount must be
            // set before currentPosition. While dotCount is 0, every position is dropped.
            if (field != value && value >= 0 && value < dotCount) {
                field = value
                invalidate()
            }
        }

    var dotCount = 0
        set(value) {
            // currentPosition is not clamped here. After shrinking dotCount below it, no dot is
            // drawn selected.
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    /** Dimensions for the dots. */
    var dotRadius = 0f
        set(value) {
            // Values are pixels. Changing the size changes the measured width and height, hence
            // requestLayout.
            field = value
            requestLayout()
            invalidate()
        }

    var dotSpacing = 0f
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** Padding and corner radius for the background. */
    private val cornerRadius = a_2.a(6f, 1).toInt().toFloat()
    /**
     * 3 dp, e.g. 9 px at density 3.
     */
    private val horizontalPadding = context.dpToPx(3f)

    /**
     * Converts density-independent pixels to pixels.
     */
    private fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    /**
     * The defaults 4 and 12 are raw pixels. With attrs present they are replaced by the styled
     * values, falling back to the dimen resources.
     */
    init {
        // Set default values
        dotRadius = 4f
        dotSpacing = 12f

        // Load custom attributes if provided
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.ImagePagerIndicatorView
            )

            dotRadius = typedArray.getDimension(
                R.styleable.ImagePagerIndicatorView_dotRadius,
                resources.getDimension(R.dimen.dimen_4)
            )

            dotSpacing = typedArray.getDimension(
                R.styleable.ImagePagerIndicatorView_dotSpacing,
                resources.getDimension(R.dimen.dimen_12)
            )

            // The TypedArray must be recycled after the last read.
            typedArray.recycle()
        }
    }

    /**
     * Draws the indicator dots and their background.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With no dots, the background is not drawn either.
        if (dotCount <= 0) return

        // Draw background
        backgroundRect.set(
            /*left    */ horizontalPadding + cornerRadius - a_2.a(8f, 1).toInt(),
            /*top     */ cornerRadius - a_2.a(1f, 1).toInt(),
            /*right   */ width - horizontalPadding - cornerRadius + a_2.a(8f, 1).toInt(),
            /*bottom  */ height - cornerRadius + a_2.a(1f, 1).toInt()
        )
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // Calculate the position of dots
        val totalDotsWidth = dotRadius * 2 * dotCount + dotSpacing * (dotCount - 1)
        // Dots are centred horizontally. For example, width 100 with 3 dots of radius 4 and
        // spacing 12 gives a total of 48 and centres at 30, 50 and 70.
        var startX = (width - totalDotsWidth) / 2 + dotRadius

        for (i in 0 until dotCount) {
            // Set color based on selection status
            dotPaint.color = if (i == currentPosition) selectedColor else unselectedColor

            // Draw dot
            canvas.drawCircle(startX, height / 2f, dotRadius, dotPaint)

            // Move to next dot position
            startX += dotRadius * 2 + dotSpacing
        }
    }

    /**
     * Measures the view based on the number of dots and their dimensions.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Calculate required dimensions based on dots
        val desiredWidth = (dotRadius * 2 * dotCount + dotSpacing * (dotCount - 1)).toInt()

        // add the horizontal padding and corner radius on both sides
        val adjustedWidth = desiredWidth + (horizontalPadding * 2 + cornerRadius * 2).toInt()

        // height is twice the dot diameter plus the corner radius on both sides
        val desiredHeight = (dotRadius * 2 * 2 + cornerRadius * 2).toInt()

        // Resolve dimensions according to MeasureSpec rules
        val width = resolveSize(adjustedWidth, widthMeasureSpec)
        // The desired height is four times the radius plus two corner radii. With radius 4 that is
        // 16 px plus the corners.
        val height = resolveSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }
}
