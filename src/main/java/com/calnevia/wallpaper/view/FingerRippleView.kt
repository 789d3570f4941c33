/*
 * Overlays touch-triggered particle animations on a FrameLayout. Each down or move event builds
 * one AnimatedEffect, and each of its elements owns a child view added to this layout. A
 * self-reposting runnable advances every live effect on each pass through the main thread's queue.
 * Creation copies the current type, size, opacity and duration into the effect, so setter calls
 * only affect effects created afterwards. Each pass turns the wall-clock time since the effect
 * started, minus each element's delay, into a 0 to 1 progress per element, then writes the derived
 * position, scale, alpha and rotation onto its view. Views are removed when their effect finishes,
 * when more than ten effects exist, or on clearAllParticles; the loop starts at construction,
 * stops on detach and restarts on attach.
 */
package com.calnevia.wallpaper.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.calnevia.wallpaper.fingertip.FingertipEffectType
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class FingerRippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Mutable state for one particle. x and y are its center in this layout's coordinates, and
     * each update places the view at center minus half of size. startX, startY, targetX and
     * targetY default to the initial x and y, so builders that never move a particle can omit
     * them. startDelay counts milliseconds from the owning effect's startTime, and elementDuration
     * is the span over which the particle's progress runs from 0 to 1. How angularVelocity is
     * turned into degrees differs per effect type.
     */
    data class EffectElement(
        var x: Float,
        var y: Float,
        var size: Float,
        var alpha: Float,
        var scaleX: Float = 1f,
        var scaleY: Float = 1f,
        var rotation: Float = 0f,
        var color: Int = Color.WHITE,
        var startX: Float = x,
        var startY: Float = y,
        var targetX: Float = x,
        var targetY: Float = y,
        var startDelay: Long = 0L,
        var elementDuration: Long = 0L,
        var velocityX: Float = 0f,
        var velocityY: Float = 0f,
        var angularVelocity: Float = 0f,
        var view: View? = null
    )

    /**
     * The whole effect is removed once its own effectDuration has passed and every element's
     * startDelay plus elementDuration has run out.
     */
    data class AnimatedEffect(
        val type: FingertipEffectType,
        val startX: Float,
        val startY: Float,
        val effectSize: Float,
        val effectOpacity: Float,
        val effectDuration: Long,
        val startTime: Long = System.currentTimeMillis(),
        var currentProgress: Float = 0f,
        val elements: MutableList<EffectElement> = mutableListOf()
    )

    /**
     * Holds the current loop runnable, so stopFrameUpdates can remove it and the loop body can
     * re-post whichever instance is stored here.
     */
    private var frameUpdateRunnable: Runnable? = null
    /**
     * Read when an effect is created, both by onTouchEvent and by createMagicEffect, to choose the
     * builder.
     */
    private var currentEffectType: FingertipEffectType = FingertipEffectType.SPARKLE
    private var animationDuration = 1200L
    /**
     * Base dimension in pixels that sets every builder's particle count, particle size and travel
     * distance; at the default of 120, every count lands on its lower clamp.
     */
    private var effectSize = 120f
    private var effectOpacity = 0.85f
    /**
     * Copied into each new AnimatedEffect; lightning uses a third of it.
     */
    private var effectDuration = 1200L
    /**
     * Ordered oldest first: effects are appended on creation, and limitActiveEffects evicts from
     * index 0.
     */
    private val activeEffects = mutableListOf<AnimatedEffect>()
    private var particleBitmap: Bitmap? = null

    init {
        // Queues the first pass; onAttachedToWindow later replaces this loop with a fresh one.
        startFrameUpdates()
    }

    /**
     * Takes effect on the next touch; running effects keep the type stored in them.
     */
    fun setEffectType(type: FingertipEffectType) {
        currentEffectType = type
    }

    fun setEffectSize(effectSize: Float) {
        this.effectSize = effectSize
    }

    fun setEffectOpacity(effectOpacity: Float) {
        this.effectOpacity = effectOpacity
    }

    /**
     * Both fields get the same value; effects already created keep the duration copied into them.
     */
    fun setEffectDuration(effectDuration: Long) {
        this.effectDuration = effectDuration
        animationDuration = effectDuration
    }

    /**
     * Runs one update pass on the caller's thread; as in the loop, the runnable then posts itself
     * again.
     */
    fun dispatchFrame() = frameUpdateRunnable?.run()

    private fun startFrameUpdates() {
        // 每次刷新后立即重新投递自身，形成持续的帧循环
        val runnable = Runnable {
            updateActiveEffects()
            // Posts the field rather than the lambda itself, so the loop continues with whichever
            // runnable is currently stored. post has no delay, so the pass rate follows how fast
            // the main queue drains, not a fixed interval.
            post(frameUpdateRunnable!!)
        }
        frameUpdateRunnable = runnable
        post(runnable)
    }

    /**
     * After this the loop stays stopped until the view is attached again.
     */
    private fun stopFrameUpdates() {
        // Removing the stored instance cancels its pending run.
        frameUpdateRunnable?.let { removeCallbacks(it) }
    }

    private fun updateActiveEffects() {
        // One timestamp per pass, so every effect and element in this pass is measured against the
        // same instant.
        val currentTime = System.currentTimeMillis()
        // An explicit iterator allows finished effects to be removed while the list is being
        // walked.
        val iterator = activeEffects.iterator()
        
        while (iterator.hasNext()) {
            val effect = iterator.next()
            val elapsed = currentTime - effect.startTime
            // Example: 600 ms into a 1200 ms effect, progress is 0.5; clamping holds it at 1 once
            // the duration is exceeded.
            effect.currentProgress = (elapsed.toFloat() / effect.effectDuration.toFloat()).coerceIn(0f, 1f)
            
            // Both conditions are needed because elements can outlast the effect. With a 1200 ms
            // duration, ripple ring 2 starts at 300 ms and runs for 1600 ms, so the effect is kept
            // until 1900 ms, although currentProgress reached 1 at 1200 ms.
            if (effect.currentProgress >= 1f && effect.elements.all { elapsed >= it.startDelay + it.elementDuration }) {
                effect.elements.forEach {
                    // The child views are detached together with the effect, so finished particles
                    // do not stay in the layout.
                    it.view?.let { v -> removeView(v) }
                }
                iterator.remove()
            } else {
                updateEffectElements(effect, currentTime)
            }
        }
    }

    private fun updateEffectElements(effect: AnimatedEffect, currentTime: Long) {
        // Dispatches on the type stored in the effect, not on currentEffectType, so changing the
        // type mid-animation leaves running effects as they are.
        when (effect.type) {
            FingertipEffectType.SPARKLE -> updateSparkleElements(effect, currentTime)
            FingertipEffectType.RIPPLE -> updateRippleElements(effect, currentTime)
            FingertipEffectType.BUBBLE -> updateBubbleElements(effect, currentTime)
            FingertipEffectType.LIGHTNING -> updateLightningElements(effect, currentTime)
            FingertipEffectType.SNOW -> updateSnowElements(effect, currentTime)
            FingertipEffectType.GOLD_COIN -> updateGoldCoinElements(effect, currentTime)
        }
    }

    private fun updateSparkleElements(effect: AnimatedEffect, currentTime: Long) {
        effect.elements.forEach { element ->
            val elementTime = currentTime - effect.startTime - element.startDelay
            // Elements still inside their startDelay are left untouched and keep the hidden
            // initial state set at creation.
            if (elementTime >= 0) {
                // With startDelay 100 and a 1200 ms duration, an element 700 ms into the effect is
                // at 600 / 1200 = 0.5.
                val progress = (elementTime.toFloat() / element.elementDuration.toFloat()).coerceIn(0f, 1f)
                
                // 缩放动画：快速放大然后缓慢缩小
                element.scaleX = when {
                    // A quarter sine rises from 0 to 1.5 over the first 30%; for example, progress
                    // 0.15 gives 1.5 * sin(pi/4), about 1.06.
                    progress < 0.3f -> 1.5f * sin(progress / 0.3f * Math.PI * 0.5).toFloat()
                    progress < 0.7f -> 1.5f
                    else -> {
                        val shrinkProgress = (progress - 0.7f) / 0.3f
                        // A quadratic shrink from 1.5 to 0 over the last 30%: progress 0.85 gives
                        // shrinkProgress 0.5 and scale 1.5 * 0.75 = 1.125.
                        1.5f * (1f - shrinkProgress * shrinkProgress)
                    }
                }
                element.scaleY = element.scaleX
                
                // 透明度动画：渐入-保持-渐出
                element.alpha = when {
                    progress < 0.2f -> progress / 0.2f * effect.effectOpacity
                    progress < 0.6f -> effect.effectOpacity
                    else -> {
                        val fadeProgress = (progress - 0.6f) / 0.4f
                        // A cubic fade over the last 40%: with opacity 0.85, progress 0.8 gives
                        // fadeProgress 0.5 and alpha 0.85 * 0.875, about 0.74.
                        effect.effectOpacity * (1f - fadeProgress * fadeProgress * fadeProgress)
                    }
                }
                
                // 旋转动画
                element.rotation = element.angularVelocity * elementTime / 1000f
                
                // Rotation uses the unclamped elementTime, so angularVelocity acts as degrees per
                // second: 180 over 500 ms gives 90 degrees.
                element.view?.apply {
                    scaleX = element.scaleX
                    scaleY = element.scaleY
                    alpha = element.alpha
                    rotation = element.rotation
                }
            }
        }
    }

    private fun updateRippleElements(effect: AnimatedEffect, currentTime: Long) {
        effect.elements.forEach { element ->
            val elementTime = currentTime - effect.startTime - element.startDelay
            if (elementTime >= 0) {
                val progress = (elementTime.toFloat() / element.elementDuration.toFloat()).coerceIn(0f, 1f)
                
                // 波纹扩散动画：从中心向外扩散
                element.scaleX = progress
                element.scaleY = progress
                
                // 透明度衰减
                element.alpha = effect.effectOpacity * (1f - progress * 0.8f)
                
                // The view's own scale and the radius drawn in onDraw both use scaleX, so the
                // visible circle's radius is size/2 times progress squared. For a 240 px view at
                // progress 0.5, that is 120 * 0.25 = 30 px. Alpha falls linearly to 20% of
                // effectOpacity at progress 1.
                element.view?.apply {
                    scaleX = element.scaleX
                    scaleY = element.scaleY
                    alpha = element.alpha
                    // invalidate makes onDraw run again and read the alpha and scale just stored
                    // in the shared element.
                    invalidate()
                }
            }
        }
    }

    private fun updateBubbleElements(effect: AnimatedEffect, currentTime: Long) {
        effect.elements.forEach { element ->
            val elementTime = currentTime - effect.startTime - element.startDelay
            if (elementTime >= 0) {
                val progress = (elementTime.toFloat() / element.elementDuration.toFloat()).coerceIn(0f, 1f)
                
                // 气泡上升动画
                element.y = element.startY + (element.targetY - element.startY) * progress
                
                // 左右摆动
                val swayAmount = 20f
                // sin(4 * pi * progress) makes two full side-to-side swings of 20 px around startX
                // over the element's life, while y moves linearly from startY to targetY.
                element.x = element.startX + sin(progress * Math.PI * 4).toFloat() * swayAmount
                
                // 缩放动画：从小到大
                element.scaleX = 0.2f + progress * 0.8f
                // Scale grows linearly from 0.2 to 1.0 (0.6 at progress 0.5), and alpha ends at
                // 30% of effectOpacity.
                element.scaleY = element.scaleX
                
                // 透明度
                element.alpha = effect.effectOpacity * (1f - progress * 0.7f)
                
                // A view's x and y are its top-left corner, so half the creation-time size is
                // subtracted to keep the element's center on the computed point. Scaling pivots on
                // the view's center by default, so it does not shift that point.
                element.view?.apply {
                    x = element.x - element.size / 2
                    y = element.y - element.size / 2
                    scaleX = element.scaleX
                    scaleY = element.scaleY
                    alpha = element.alpha
                }
            }
        }
    }

    private fun updateLightningElements(effect: AnimatedEffect, currentTime: Long) {
        effect.elements.forEach { element ->
            val elementTime = currentTime - effect.startTime - element.startDelay
            if (elementTime >= 0) {
                val progress = (elementTime.toFloat() / element.elementDuration.toFloat()).coerceIn(0f, 1f)
                
                // 闪电闪烁效果
                element.alpha = when {
                    // A linear fade-in over the first 10% and a fade-out over the last 10%; at the
                    // default 400 ms lightning duration, each ramp lasts 40 ms.
                    progress < 0.1f -> progress / 0.1f * effect.effectOpacity
                    progress < 0.9f -> effect.effectOpacity
                    else -> effect.effectOpacity * (1f - (progress - 0.9f) / 0.1f)
                }
                
                // Only alpha changes over time; position and rotation are fixed when the bolt is
                // created.
                element.view?.apply {
                    alpha = element.alpha
                }
            }
        }
    }

    private fun updateSnowElements(effect: AnimatedEffect, currentTime: Long) {
        effect.elements.forEach { element ->
            val elementTime = currentTime - effect.startTime - element.startDelay
            if (elementTime >= 0) {
                val progress = (elementTime.toFloat() / element.elementDuration.toFloat()).coerceIn(0f, 1f)
                
                // 雪花下落
                element.y = element.startY + (element.targetY - element.startY) * progress
                
                // 水平摇摆
                val sway = 30f
                // Three full swings of 30 px, while y falls linearly from startY to targetY, a
                // drop of 2 * effectSize.
                element.x = element.startX + sin(6 * progress * Math.PI).toFloat() * sway
                
                // 旋转
                val spin = element.angularVelocity * elementTime * 0.06f
                
                // 透明度
                element.alpha = effect.effectOpacity * (1f - progress * 0.7f)
                
                // spin is added to the random starting rotation but never stored, so
                // element.rotation stays the base angle. With angularVelocity in [-2, 2) and a
                // factor of 0.06 per millisecond, a value of 1 turns 60 degrees per second.
                element.view?.apply {
                    x = element.x - element.size / 2
                    y = element.y - element.size / 2
                    rotation = element.rotation + spin
                    alpha = element.alpha
                }
            }
        }
    }

    private fun updateGoldCoinElements(effect: AnimatedEffect, currentTime: Long) {
        effect.elements.forEach { element ->
            val elementTime = currentTime - effect.startTime - element.startDelay
            if (elementTime >= 0) {
                // 计算进度
                val progress = (elementTime.toFloat() / element.elementDuration.toFloat()).coerceIn(0f, 1f)
                
                // 金币下落 - 不需要考虑屏幕上的点击位置
                // 每个金币都从不同的随机位置开始下落
                element.y = element.startY + (element.targetY - element.startY) * progress
                
                // 水平轻微摆动
                val sway = 15f
                // The amplitude is 0.3 * 15 = 4.5 px over one and a half swings, so coins fall
                // almost straight down.
                element.x = element.startX + sin(3 * progress * Math.PI).toFloat() * 0.3f * sway
                
                // 旋转 - 模拟金币翻转
                val spin = element.angularVelocity * 0.8f * elementTime * 0.06f
                
                // 缩放效果 - 出现、停留和消失，最终映射到0.3~1.0
                element.scaleX = when {
                    // The bracketed value rises from 0 to 1, holds at 1, then drops to 0.7. The
                    // outer * 0.7 + 0.3 maps it so a coin ends at 0.7 * 0.7 + 0.3 = 0.79.
                    progress < 0.2f -> sin(progress / 0.2f * Math.PI * 0.5).toFloat() // 从小到大出现
                    progress < 0.8f -> 1.0f // 保持正常大小
                    else -> (1.0f - ((progress - 0.8f) / 0.2f) * 0.3f) // 稍微缩小
                } * 0.7f + 0.3f
                element.scaleY = element.scaleX
                
                // 透明度变化 - 淡入、停留和淡出
                element.alpha = when {
                    progress < 0.1f -> progress / 0.1f * effect.effectOpacity // 淡入
                    progress < 0.7f -> effect.effectOpacity // 保持不透明
                    else -> {
                        val fadeProgress = (progress - 0.7f) / 0.3f // 从0.7开始淡出
                        effect.effectOpacity * (1f - fadeProgress * fadeProgress) // 二次方淡出
                    }
                }
                
                // 更新视图
                element.view?.apply {
                    x = element.x - element.size / 2
                    y = element.y - element.size / 2
                    scaleX = element.scaleX
                    scaleY = element.scaleY
                    alpha = element.alpha
                    // spin scales angularVelocity by 0.8 and by 0.06 per millisecond, so a
                    // velocity of 1.5 turns 72 degrees per second.
                    rotation = element.rotation + spin
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun createSparkleEffect(x: Float, y: Float) {
        // The count scales with size but is clamped: 120 px gives 4, raised to 8; 300 px gives 10;
        // 600 px and above gives 20.
        val particleCount = (effectSize / 30).toInt().coerceIn(8, 20)
        val effect = AnimatedEffect(
            type = FingertipEffectType.SPARKLE,
            startX = x,
            startY = y,
            effectSize = effectSize,
            effectOpacity = effectOpacity,
            effectDuration = effectDuration
        )
        
        repeat(particleCount) {
            val sparkleView = ImageView(context).apply {
                setImageResource(android.R.drawable.star_on)
                setColorFilter(getSparkleColor())
            }
            // Each star measures 50 to 100% of 0.3 * effectSize, which is 18 to 36 px at 120,
            // truncated to whole pixels for the layout params.
            val sparkleSize = (Random.nextFloat() * 0.5f + 0.5f) * (effectSize * 0.3f)
            sparkleView.layoutParams = LayoutParams(sparkleSize.toInt(), sparkleSize.toInt())
            
            val angle = Random.nextDouble(0.0, Math.PI * 2)
            // Each particle sits at a random point within 0.8 * effectSize of the touch and stays
            // there; only scale, alpha and rotation animate.
            val distance = Random.nextFloat() * effectSize * 0.8f
            val targetX = x + cos(angle).toFloat() * distance
            val targetY = y + sin(angle).toFloat() * distance
            
            // scaleX and scaleY start at 0 and are replaced by updateSparkleElements only once
            // startDelay has passed.
            val element = EffectElement(
                x = targetX,
                y = targetY,
                size = sparkleSize,
                alpha = effectOpacity,
                scaleX = 0f,
                scaleY = 0f,
                color = getSparkleColor(),
                targetX = targetX,
                targetY = targetY,
                startDelay = Random.nextLong(0, 200),
                elementDuration = effectDuration,
                angularVelocity = Random.nextFloat() * 360f,
                view = sparkleView
            )
            
            sparkleView.apply {
                this.x = element.x - element.size / 2
                this.y = element.y - element.size / 2
                // The view starts invisible and at zero scale, the state the update pass leaves it
                // in until its delay ends.
                alpha = 0f
                scaleX = 0f
                scaleY = 0f
            }
            
            // Particle views are direct children of this layout, so their x and y share the
            // coordinate space of the touch coordinates passed in.
            addView(sparkleView)
            effect.elements.add(element)
        }
        
        activeEffects.add(effect)
        // The cap check runs after every append, so the list stays at ten effects or fewer.
        limitActiveEffects()
    }

    @Suppress("DEPRECATION")
    private fun createRippleWaveEffect(x: Float, y: Float) {
        // 120 px gives 2, raised to 3 rings; 360 px and above gives 6.
        val rippleCount = (effectSize / 60).toInt().coerceIn(3, 6)
        val effect = AnimatedEffect(
            type = FingertipEffectType.RIPPLE,
            startX = x,
            startY = y,
            effectSize = effectSize,
            effectOpacity = effectOpacity,
            effectDuration = effectDuration
        )
        
        repeat(rippleCount) { index ->
            val rippleView = object : View(context) {
                override fun onDraw(canvas: Canvas) {
                    super.onDraw(canvas)
                    // onDraw finds its element by index in the captured effect list. The element
                    // is appended right after addView at the same index, and a failed lookup draws
                    // nothing.
                    val rippleElements = effect.elements.getOrNull(index) ?: return
                    if (rippleElements.alpha <= 0f) return
                    
                    val paint = Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        strokeWidth = 4f
                        color = Color.parseColor("#4A90E2")
                        // Alpha is set after the color, so the opaque color does not replace it;
                        // an element alpha of 0.5 maps to 127.
                        alpha = (rippleElements.alpha * 255).toInt().coerceIn(0, 255)
                    }
                    
                    val radius = rippleElements.size / 2f
                    canvas.drawCircle(width / 2f, height / 2f, radius * rippleElements.scaleX, paint)
                }
            }
            
            // Each ring view is a square twice effectSize wide, so at full scale its circle spans
            // the view's width.
            val size = effectSize * 2f
            rippleView.layoutParams = LayoutParams(size.toInt(), size.toInt())
            
            // Rings start 150 ms apart, and each later ring lasts 200 ms longer. At 1200 ms, ring
            // 0 runs from 0 to 1200 ms, ring 1 from 150 to 1550 ms, and ring 2 from 300 to 1900
            // ms.
            val element = EffectElement(
                x = x,
                y = y,
                size = size,
                alpha = effectOpacity,
                scaleX = 0f,
                scaleY = 0f,
                color = Color.parseColor("#4A90E2"),
                startX = x,
                startY = y,
                targetX = x,
                targetY = y,
                startDelay = index * 150L,
                elementDuration = effectDuration + index * 200L,
                view = rippleView
            )
            
            rippleView.x = element.x - element.size / 2
            rippleView.y = element.y - element.size / 2
            // Alpha is not zeroed before the delay here; zero scale, plus a drawn radius of 0,
            // keeps the ring invisible.
            rippleView.alpha = effectOpacity
            rippleView.scaleX = 0f
            rippleView.scaleY = 0f
            
            addView(rippleView)
            effect.elements.add(element)
        }
        
        activeEffects.add(effect)
        limitActiveEffects()
    }

    private fun createBubbleEffect(x: Float, y: Float) {
        // 120 px gives 6, raised to 8 bubbles; the maximum of 18 is reached from 360 px.
        val bubbleCount = (effectSize / 20).toInt().coerceIn(8, 18)
        val effect = AnimatedEffect(
            type = FingertipEffectType.BUBBLE,
            startX = x,
            startY = y,
            effectSize = effectSize,
            effectOpacity = effectOpacity,
            effectDuration = effectDuration
        )
        
        repeat(bubbleCount) {
            val bubbleView = View(context).apply {
                background = createBubbleDrawable()
            }
            // The diameter is 40 to 100% of 0.3 * effectSize, which is 14.4 to 36 px at 120.
            val bubbleSize = (Random.nextFloat() * 0.6f + 0.4f) * (effectSize * 0.3f)
            bubbleView.layoutParams = LayoutParams(bubbleSize.toInt(), bubbleSize.toInt())
            
            val angle = Random.nextDouble(0.0, Math.PI * 2)
            // Bubbles start within half of effectSize of the touch and rise by twice effectSize,
            // 240 px at the default size.
            val distance = Random.nextFloat() * effectSize * 0.5f
            val startX = x + cos(angle).toFloat() * distance
            val startY = y + sin(angle).toFloat() * distance
            
            // startDelay is 0, so every bubble animates from the first pass; elementDuration
            // varies from -200 to +499 ms around effectDuration.
            val element = EffectElement(
                x = startX,
                y = startY,
                size = bubbleSize,
                alpha = effectOpacity,
                scaleX = 0.2f,
                scaleY = 0.2f,
                color = getBubbleColor(),
                startX = startX,
                startY = startY,
                targetX = startX,
                targetY = startY - effectSize * 2f,
                startDelay = 0L,
                elementDuration = effectDuration + Random.nextLong(-200, 500),
                view = bubbleView
            )
            
            bubbleView.apply {
                this.x = element.x - element.size / 2
                this.y = element.y - element.size / 2
                alpha = effectOpacity
                scaleX = 0.2f
                scaleY = 0.2f
            }
            
            addView(bubbleView)
            effect.elements.add(element)
        }
        
        activeEffects.add(effect)
        limitActiveEffects()
    }

    @Suppress("DEPRECATION")
    private fun createLightningEffect(x: Float, y: Float) {
        // 120 px gives 2, raised to 3 bolts; the maximum of 8 is reached from 400 px.
        val lightningCount = (effectSize / 50).toInt().coerceIn(3, 8)
        // The effect and every bolt use a third of effectDuration, computed by integer division:
        // 400 ms at the default.
        val effect = AnimatedEffect(
            type = FingertipEffectType.LIGHTNING,
            startX = x,
            startY = y,
            effectSize = effectSize,
            effectOpacity = effectOpacity,
            effectDuration = effectDuration / 3
        )
        
        repeat(lightningCount) {
            val lightningView = View(context).apply {
                background = createLightningDrawable()
                // Each bolt view is 0.1 * effectSize wide and 0.8 * effectSize tall, which is 12
                // by 96 px at the default.
                layoutParams = LayoutParams(
                    (effectSize * 0.1f).toInt(),
                    (effectSize * 0.8f).toInt()
                )
            }
            
            val angle = Random.nextFloat() * 360f
            val distance = Random.nextFloat() * effectSize * 0.4f
            // One random angle sets both the direction of the offset from the touch (converted to
            // radians) and the view's rotation in degrees; the offset is at most 0.4 * effectSize.
            val finalX = x + cos(Math.toRadians(angle.toDouble())).toFloat() * distance
            val finalY = y + sin(Math.toRadians(angle.toDouble())).toFloat() * distance
            
            val element = EffectElement(
                x = finalX,
                y = finalY,
                size = effectSize * 0.8f,
                alpha = 0f,
                rotation = angle,
                color = Color.parseColor("#FFD700"),
                startX = finalX,
                startY = finalY,
                targetX = finalX,
                targetY = finalY,
                startDelay = Random.nextLong(0, 100),
                elementDuration = effect.effectDuration,
                view = lightningView
            )
            
            lightningView.apply {
                // Centering uses the layout dimensions directly, because element.size holds only
                // the height.
                this.x = element.x - (effectSize * 0.1f) / 2
                this.y = element.y - (effectSize * 0.8f) / 2
                alpha = 0f
                rotation = angle
            }
            
            addView(lightningView)
            effect.elements.add(element)
        }
        
        activeEffects.add(effect)
        limitActiveEffects()
    }

    @Suppress("DEPRECATION")
    private fun createSnowEffect(x: Float, y: Float) {
        // 120 px gives 8, raised to 10 flakes; the maximum of 25 is reached from 375 px.
        val snowflakeCount = (effectSize / 15).toInt().coerceIn(10, 25)
        val effect = AnimatedEffect(
            type = FingertipEffectType.SNOW,
            startX = x,
            startY = y,
            effectSize = effectSize,
            effectOpacity = effectOpacity,
            effectDuration = effectDuration
        )
        
        repeat(snowflakeCount) {
            val snowView = View(context).apply {
                background = createSnowDrawable()
            }
            // Flakes measure 30 to 100% of 0.2 * effectSize, which is 7.2 to 24 px at the default.
            val snowSize = (Random.nextFloat() * 0.7f + 0.3f) * (effectSize * 0.2f)
            snowView.layoutParams = LayoutParams(snowSize.toInt(), snowSize.toInt())
            
            // Starting x is spread over plus or minus 0.75 * effectSize around the touch. Every
            // flake starts half an effectSize above the touch and falls to 1.5 * effectSize below
            // it, so each one travels 2 * effectSize.
            val startX = x + (Random.nextFloat() - 0.5f) * effectSize * 1.5f
            val startY = y - effectSize * 0.5f
            val targetX = startX
            val targetY = y + effectSize * 1.5f
            
            // Delays of 0 to 399 ms and durations from 300 ms shorter to 799 ms longer than
            // effectDuration stagger the flakes; angularVelocity falls in [-2, 2).
            val element = EffectElement(
                x = startX,
                y = startY,
                size = snowSize,
                alpha = effectOpacity,
                scaleX = 1f,
                scaleY = 1f,
                rotation = Random.nextFloat() * 360f,
                color = Color.WHITE,
                startX = startX,
                startY = startY,
                targetX = targetX,
                targetY = targetY,
                startDelay = Random.nextLong(0, 400),
                elementDuration = effectDuration + Random.nextLong(-300, 800),
                angularVelocity = Random.nextFloat() * 4f - 2f,
                view = snowView
            )
            
            snowView.apply {
                this.x = element.x - element.size / 2
                this.y = element.y - element.size / 2
                alpha = effectOpacity
                rotation = element.rotation
            }
            
            addView(snowView)
            effect.elements.add(element)
        }
        
        activeEffects.add(effect)
        limitActiveEffects()
    }

    @Suppress("DEPRECATION")
    private fun createGoldCoinEffect(x: Float, y: Float) {
        // 120 px gives 4, raised to 5 coins; 450 px and above gives 15.
        val coinCount = (effectSize / 30).toInt().coerceIn(5, 15)
        val effect = AnimatedEffect(
            type = FingertipEffectType.GOLD_COIN,
            startX = x,
            startY = y,
            effectSize = effectSize,
            effectOpacity = effectOpacity,
            effectDuration = effectDuration
        )
        
        // The x and y passed in are not used. Each coin starts at a random x across this layout's
        // current width, 2 * effectSize above the top edge, and ends 2 * effectSize below the
        // bottom, so the drop spans height + 4 * effectSize. Before layout, width and height are
        // 0.
        repeat(coinCount) { index ->
            // 在屏幕上的随机位置从顶部开始下落
            val randomX = Random.nextFloat() * width // 屏幕上的任意水平位置
            
            // 从顶部屏幕外开始
            val startX = randomX
            val startY = -effectSize * 2f // 从屏幕上方开始
            
            // 目标位置是屏幕底部之外一定距离
            val targetX = startX
            val targetY = height + effectSize * 2f // 到底部之外
            
            // 设置金币大小
            val coinSize = (Random.nextFloat() * 0.3f + 0.7f) * (effectSize * 0.8f)
            
            // 创建视图
            val coinView = object : View(context) {
                override fun onDraw(canvas: Canvas) {
                    super.onDraw(canvas)
                    
                    // 获取当前元素的状态
                    val element = effect.elements.getOrNull(index) ?: return
                    if (element.alpha <= 0f) return
                    
                    // 绘制金币
                    val paint = Paint().apply {
                        isAntiAlias = true
                        color = element.color
                        alpha = (element.alpha * 255).toInt().coerceIn(0, 255)
                        style = Paint.Style.FILL
                    }
                    
                    // 绘制金币边缘阴影
                    paint.color = Color.parseColor("#B8860B")
                    // Every radius and offset below is a fraction of the view's width, so the
                    // design scales with coinSize.
                    canvas.drawCircle(width / 2f, height / 2f, width / 2f + width / 20f, paint)
                    
                    // 绘制金币主体
                    paint.color = Color.parseColor("#FFD700") // 基础金色
                    canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
                    
                    // 绘制金币中央圆
                    paint.color = Color.parseColor("#FFF8DC") // 内环较浅的金色
                    canvas.drawCircle(width / 2f, height / 2f, width / 2.5f, paint)
                    paint.color = Color.parseColor("#FFD700") // 恢复金色
                    canvas.drawCircle(width / 2f, height / 2f, width / 3.5f, paint)
                    
                    // 绘制金币边框
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = width / 25f
                    paint.color = Color.parseColor("#8B4513") // 边框颜色（金币边棕色）
                    canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
                    paint.strokeWidth = width / 35f
                    paint.color = Color.parseColor("#B8860B") // 内框
                    canvas.drawCircle(width / 2f, height / 2f, width / 2.5f, paint)
                    
                    // 绘制金币中央字符
                    paint.style = Paint.Style.FILL
                    paint.color = Color.parseColor("#8B4513") // 字符颜色
                    paint.textSize = width * 0.4f
                    paint.textAlign = Paint.Align.CENTER
                    // Text size is 0.4 * width, and the baseline is moved 0.15 * width below
                    // center so the glyph sits near the middle.
                    canvas.drawText("B", width / 2f, height / 2f + width * 0.15f, paint)
                    
                    // 绘制四周小圆点
                    paint.color = Color.parseColor("#B8860B")
                    val highlightSize = width / 15f
                    // Four dots at plus or minus width/3 from the center on both axes.
                    canvas.drawCircle(width / 2f - width / 3f, height / 2f - width / 3f, highlightSize, paint)
                    canvas.drawCircle(width / 2f + width / 3f, height / 2f - width / 3f, highlightSize, paint)
                    canvas.drawCircle(width / 2f - width / 3f, height / 2f + width / 3f, highlightSize, paint)
                    canvas.drawCircle(width / 2f + width / 3f, height / 2f + width / 3f, highlightSize, paint)
                    
                    // 中央点高光
                    paint.color = Color.parseColor("#FFF8DC")
                    canvas.drawCircle(width / 2f, height / 2f, width / 20f, paint)
                    
                    // 绘制金币细节（凹凸纹理）
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = width / 50f
                    paint.color = Color.parseColor("#B8860B")
                    // Two horizontal and two vertical lines at plus or minus width/4 from the
                    // center, each spanning plus or minus width/2.5 along its own axis.
                    canvas.drawLine(width / 2f - width / 2.5f, height / 2f - width / 4f,
                                  width / 2f + width / 2.5f, height / 2f - width / 4f, paint)
                    canvas.drawLine(width / 2f - width / 2.5f, height / 2f + width / 4f,
                                  width / 2f + width / 2.5f, height / 2f + width / 4f, paint)
                    canvas.drawLine(width / 2f - width / 4f, height / 2f - width / 2.5f,
                                  width / 2f - width / 4f, height / 2f + width / 2.5f, paint)
                    canvas.drawLine(width / 2f + width / 4f, height / 2f - width / 2.5f,
                                  width / 2f + width / 4f, height / 2f + width / 2.5f, paint)
                }
            }
            
            // Coins measure 70 to 100% of 0.8 * effectSize, which is 67.2 to 96 px at the default.
            coinView.layoutParams = LayoutParams(coinSize.toInt(), coinSize.toInt())
            
            // 从顶部开始下落
            val element = EffectElement(
                x = startX,
                y = startY,
                size = coinSize,
                alpha = effectOpacity,
                rotation = Random.nextFloat() * 360f,
                color = getGoldCoinColor(),
                startX = startX,
                startY = startY,
                targetX = targetX,
                targetY = targetY,
                startDelay = Random.nextLong(0, 300),
                elementDuration = effectDuration + Random.nextLong(-100, 400),
                angularVelocity = Random.nextFloat() * 3f - 1.5f,
                view = coinView
            )
            
            coinView.apply {
                this.x = element.x - element.size / 2
                this.y = element.y - element.size / 2
                // Hidden until the update pass begins its fade-in, after a random delay of 0 to
                // 299 ms.
                alpha = 0f
                rotation = element.rotation
            }
            
            addView(coinView)
            effect.elements.add(element)
        }
        
        activeEffects.add(effect)
        limitActiveEffects()
    }

    private fun createBubbleDrawable(): Drawable {
        // The tint comes from its own random pick, separate from the color stored in the bubble's
        // element.
        return context.resources.getDrawable(android.R.drawable.checkbox_on_background, null).apply {
            setTint(getBubbleColor())
        }
    }

    private fun createLightningDrawable(): Drawable {
        return context.resources.getDrawable(android.R.drawable.ic_menu_send, null).apply {
            setTint(Color.parseColor("#FFD700"))
        }
    }

    private fun createSnowDrawable(): Drawable {
        return context.resources.getDrawable(android.R.drawable.star_on, null).apply {
            setTint(Color.WHITE)
        }
    }

    /**
     * Builds the palette on every call and returns one entry chosen uniformly at random.
     */
    private fun getSparkleColor(): Int {
        val colors = arrayOf(
            Color.WHITE,          // 纯白
            Color.YELLOW,         // 纯黄
            Color.CYAN,           // 青色
            Color.parseColor("#FFD700"), // 金色
            Color.parseColor("#FF69B4")   // 粉色
        )
        return colors[Random.nextInt(colors.size)]
    }

    /**
     * Same uniform random pick as getSparkleColor, over its own palette.
     */
    private fun getBubbleColor(): Int {
        val colors = arrayOf(
            Color.parseColor("#87CEEB"), // 天蓝
            Color.parseColor("#98FB98"), // 浅绿
            Color.parseColor("#DDA0DD"), // 浅紫
            Color.parseColor("#F0E68C")  // 浅黄
        )
        return colors[Random.nextInt(colors.size)]
    }

    /**
     * Same uniform random pick, over the coin palette.
     */
    private fun getGoldCoinColor(): Int {
        val colors = arrayOf(
            Color.YELLOW,
            Color.parseColor("#FFD700"), // 金色
            Color.parseColor("#FFA500"), // 橙黄色
            Color.parseColor("#FF8C00"), // 深橙色
            Color.parseColor("#FF6347")  // 番茄红
        )
        return colors[Random.nextInt(colors.size)]
    }

    /**
     * Evicts only the single oldest effect. Because this runs after every append, the list never
     * exceeds ten. The evicted effect's views disappear at once, even mid-animation.
     */
    private fun limitActiveEffects() {
        if (activeEffects.size > 10) {
            val oldest = activeEffects.removeAt(0)
            oldest.elements.forEach { it.view?.let { v -> removeView(v) } }
        }
    }

    /**
     * Removes the tracked views and then every remaining child, leaving the layout empty; the
     * frame loop keeps running and finds no effects.
     */
    fun clearAllParticles() {
        activeEffects.forEach { effect ->
            effect.elements.forEach { it.view?.let { v -> removeView(v) } }
        }
        activeEffects.clear()
        removeAllViews()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // event.action is compared unmasked: up, cancel and secondary-pointer actions fall through
        // and create nothing.
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // 如果是金币效果，我们并不使用触摸点坐标，因为金币从屏幕顶部随机位置下落
                if (currentEffectType == FingertipEffectType.GOLD_COIN) {
                    // 使用任意位置触发效果，坐标不重要
                    createMagicEffect(0f, 0f)
                } else {
                    // 其他效果使用实际触摸点
                    createMagicEffect(event.x, event.y)
                }
            }
        }
        // Returning true for every event, including down, keeps this view receiving the rest of
        // the gesture. Each move therefore spawns a full new effect, and on a long drag the
        // ten-effect cap keeps replacing the oldest ones.
        return true
    }

    /**
     * Can also be called directly; it uses the current type and settings, and for GOLD_COIN the
     * coordinates are ignored.
     */
    fun createMagicEffect(x: Float, y: Float) {
        when (currentEffectType) {
            FingertipEffectType.SPARKLE -> createSparkleEffect(x, y)
            FingertipEffectType.RIPPLE -> createRippleWaveEffect(x, y)
            FingertipEffectType.BUBBLE -> createBubbleEffect(x, y)
            FingertipEffectType.LIGHTNING -> createLightningEffect(x, y)
            FingertipEffectType.SNOW -> createSnowEffect(x, y)
            FingertipEffectType.GOLD_COIN -> createGoldCoinEffect(x, y)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending pass, so nothing updates while detached; active effects and their
        // views are kept.
        stopFrameUpdates()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing the previous runnable first means that only one loop stays queued after
        // reattaching, including the one posted from init.
        stopFrameUpdates()
        startFrameUpdates()
    }
}
