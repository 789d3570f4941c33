package com.calnevia.wallpaper.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.utils.WallpaperLog
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.random.Random

/**
 * A view that creates a ripple effect by displaying moving particles when the user touches the screen.
 *
 * This view renders semi-transparent particles that fade out over time at the touch location.
 * These particles spread away from the center, creating a pleasing ripple effect.
 * Particles use a custom image or image URL, with random size variation.
 *
 * To avoid touch event interception, this view doesn't handle touch events directly.
 * Instead, the parent component should call [createRippleEffect] when appropriate.
 *
 * @property particleImage Custom image to use for particles instead of drawing them programmatically.
 * @property animationDuration Duration of the particle animation in milliseconds (default: 1000).
 * @property particleCount Number of particles to create for each ripple effect (default: 12, minimum: 1, maximum: 30).
 */
class FingerImageRippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "FingerRippleView"
        private const val DEFAULT_ANIMATION_DURATION = 1000L  // 默认动画时长(毫秒)
        private const val DEFAULT_PARTICLE_COUNT = 12         // 默认粒子数量
        private const val MIN_PARTICLE_SIZE_DP = 5            // 最小粒子尺寸(dp)
        private const val MAX_PARTICLE_SIZE_DP = 30           // 最大粒子尺寸(dp)
    }

    // 自定义粒子图像
    var particleImage: Drawable? = null

    // 图片URL
    var particleImageUrl: String? = null

    // 粒子位图
    private var particleBitmap: Bitmap? = null

    /**
     * The duration of the particle animation in milliseconds.
     */
    var animationDuration = DEFAULT_ANIMATION_DURATION

    /**
     * The number of particles to create for each ripple effect.
     * This value is constrained between 1 and 30.
     */
    var particleCount = DEFAULT_PARTICLE_COUNT
        set(value) {
            // Out-of-range values are clamped rather than rejected: 0 or a negative becomes 1, and
            // 50 becomes 30.
            field = value.coerceIn(1, 30)
        }

    /**
     * Read once at construction, so a later density change is not picked up by particle sizes or
     * travel distance.
     */
    private val density = context.resources.displayMetrics.density

    /**
     * Adds a particle with the current particle image or drawn particle.
     */
    private fun addParticle(startX: Float, startY: Float) {
        // 创建ImageView或SimpleDraweeView来显示粒子
        val particleView = if (!particleImageUrl.isNullOrBlank()) {
            // A non-blank URL takes precedence: particleImage is ignored whenever particleImageUrl
            // is set.
            SimpleDraweeView(context).apply {
                this.setImageURI(particleImageUrl)
            }
        } else {
            ImageView(context).apply {
                setImageDrawable(particleImage)
            }
        }

        // 随机化粒子大小
        val sizeVariation = Random.nextInt(MIN_PARTICLE_SIZE_DP, MAX_PARTICLE_SIZE_DP + 1)
        // The upper bound of nextInt is exclusive, hence the +1, so sizes span 5 to 30 dp
        // inclusive. For example, 30 dp at density 3 gives 90 px.
        val particleSizePx = (sizeVariation * density).toInt()

        val layoutParams = LayoutParams(particleSizePx, particleSizePx)
        particleView.layoutParams = layoutParams

        // 设置初始位置
        particleView.x = startX - particleSizePx / 2
        // This centres the square on the touch point. The half size uses integer division, so a 15
        // px particle shifts by 7.
        particleView.y = startY - particleSizePx / 2
        particleView.alpha = 1f
        particleView.scaleX = 0.5f
        particleView.scaleY = 0.5f

        // 添加到FrameLayout
        addView(particleView)

        // 随机化移动方向和距离
        val distance = 200 * density  // 移动距离200dp
        val angle = Random.nextDouble(0.0, 2 * Math.PI)
        val distanceFactor =
            Random.nextDouble(0.3, 1.0)  // 距离系数在0.3-1.0之间

        // Travel is 200 dp scaled by 0.3 to 1.0, i.e. 60 to 200 dp from the start point.
        val toX = startX + (cos(angle) * distance * distanceFactor).toFloat()
        val toY = startY + (sin(angle) * distance * distanceFactor).toFloat()

        // 随机化动画时长，在基础时长附近波动
        val duration = (animationDuration * (0.8f + Random.nextFloat() * 0.4f)).toLong()

        // 创建动画
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The per-particle duration is 0.8 to 1.2 times animationDuration. For example, 1000
            // ms becomes 800 to 1200 ms, so particles from one touch finish at different times.
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            // The accelerate-decelerate progress is passed through a second decelerate curve, so
            // the two easings compound.
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float

                // 使用非线性插值，使动画看起来更自然
                val decelerationInterpolator = DecelerateInterpolator().getInterpolation(progress)

                // 更新位置
                val currentX = startX + (toX - startX) * decelerationInterpolator
                val currentY = startY + (toY - startY) * decelerationInterpolator

                particleView.x = currentX - particleSizePx / 2
                particleView.y = currentY - particleSizePx / 2

                // 更新缩放和透明度
                val scale = 0.5f + 0.8f * decelerationInterpolator  // 最终缩放在0.5-1.3区间
                // Scale grows from the initial 0.5 to 1.3 at the end.
                particleView.scaleX = scale
                particleView.scaleY = scale

                // The particle reaches alpha 0 exactly at the end, so removal on end is not
                // visible.
                particleView.alpha = 1f - decelerationInterpolator
            }
            addListener(object : AnimatorListenerAdapter() {
                // Each particle removes itself, so the child count tracks only particles still
                // animating.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后移除View
                    removeView(particleView)
                }
            })
        }

        animator.start()
    }

    /**
     * 绘制粒子
     */
    private fun drawParticle(canvas: Canvas, particle: View) {
        val x = particle.x + particle.width / 2f
        val y = particle.y + particle.height / 2f
        val scale = particle.scaleX
        particle.alpha

        // Without a bitmap, a white circle is drawn with radius half the larger side times scaleX.
        // For example, a 60 px child at scale 1.3 gives radius 39.
        if (particleBitmap == null) {
            // 如果没有设置图片，绘制一个圆形
            val paint = Paint().apply {
                color = android.graphics.Color.WHITE
                isAntiAlias = true
            }

            canvas.drawCircle(
                x, y,
                max(particle.width, particle.height) / 2f * (scale),
                paint
            )
        } else {
            // 如果设置了图片，绘制图片
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
            }

            // The bitmap is drawn at its own pixel size, centred on the child's centre, ignoring
            // the child's scale.
            val left = x - particleBitmap!!.width / 2f
            val top = y - particleBitmap!!.height / 2f

            canvas.drawBitmap(particleBitmap!!, left, top, paint)
        }
    }

    /**
     * 清除所有粒子
     */
    fun clearAllParticles() {
        removeAllViews()
    }

    /**
     * 创建一个在指定位置的波纹效果
     *
     * This method is designed to be called from the parent component's touch event handlers
     * to create ripple effects without directly intercepting touch events.
     */
    fun createRippleEffect(x: Float, y: Float) {
        // With no drawable and a null or blank URL, nothing is added and only a log line is
        // written.
        if (particleImage == null && particleImageUrl.isNullOrBlank()) {
            WallpaperLog.debug(TAG, "Cannot create ripple: no particle image set")
            return
        }

        // 在触摸位置创建初始粒子
        for (i in 0 until particleCount) {
            // Every call adds particleCount new views, so rapid calls stack particles from earlier
            // ripples.
            addParticle(x, y)
        }
    }

    /**
     * 渲染所有活跃粒子
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // One shape is drawn per child on top of the children themselves.
        for (i in 0 until childCount) {
            val particle = getChildAt(i)
            if (particle != null) {
                drawParticle(canvas, particle)
            }
        }
    }
}
