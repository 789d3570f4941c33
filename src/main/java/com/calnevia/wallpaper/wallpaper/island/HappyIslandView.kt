package com.calnevia.wallpaper.wallpaper.island

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.sin
import kotlin.random.Random

/**
 * 快乐小岛：天空随时段变色，海里有鱼和海藻，岛上的小动物点一下会转圈并说话
 */
class HappyIslandView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var animalState = IslandEnums.AnimalState.IDLE
    var excitementAnimator: ValueAnimator? = null
    var excitementAngle = 0f
    val excitementEndTask = Runnable { animalState = IslandEnums.AnimalState.IDLE; excitementAngle = 0f; invalidate() }
    var bubbleVisible = false
    var bubbleAlpha = 0f
    var bubbleText = ""
    var bubbleHideTask: Runnable? = null
    var tiltAngle = 0f
    var bounceX = 0f
    var bounceY = 0f
    var bounceScale = 1f
    val fishes = mutableListOf<Fish>()
    private val seaweeds = mutableListOf<Seaweed>()
    var lastRefreshTime = 0L
    var refreshCount = 3
    private var weather: WeatherData = WeatherData(System.currentTimeMillis())
    private var timeOfDay = IslandTimeManager.currentTimeOfDay()
    private var interactionCallback: ((IslandInteractionType) -> Unit)? = null
    private val messages = WallpaperMessages()
    private val animators = mutableListOf<ValueAnimator>()
    private var wallpapers: Any? = null
    private var categories: Any? = null
    private var lastTapTime = 0L
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val islandRect = RectF()

    fun setInteractionCallback(callback: (IslandInteractionType) -> Unit) {
        interactionCallback = callback
    }

    fun updateWeatherData(data: WeatherData) {
        weather = data
        invalidate()
    }

    fun updateTimeOfDay(value: IslandEnums.TimeOfDay) {
        timeOfDay = value
        invalidate()
    }

    // 壁纸列表与分类（小岛本身不展示，保留供后续使用）
    fun updateData(list: Any?) {
        wallpapers = list
    }

    fun updateClass(list: Any?) {
        categories = list
    }

    // 点击小岛：小动物兴奋转圈、弹跳并说一句话；点击海面：小岛晃一晃
    fun broadcastInteraction(type: IslandInteractionType) {
        if (type == IslandInteractionType.TAP_ISLAND) {
            animalState = IslandEnums.AnimalState.EXCITEMENT
            post(IslandViewTask(this, 0))
            animate(1, 0f, 12f, -12f, 0f)
            animate(2, 0f, -40f, 0f)
            animate(3, 1f, 1.2f, 1f).addListener(IslandAnimatorListener(this, 2))
            showBubble()
        } else if (type == IslandInteractionType.TAP_OCEAN) {
            animate(7, 0f, 6f, -6f, 0f).addListener(IslandAnimatorListener(this, 3))
        }
    }

    private fun showBubble() {
        val period = when (timeOfDay) {
            IslandEnums.TimeOfDay.MORNING -> "morning"
            IslandEnums.TimeOfDay.NOON, IslandEnums.TimeOfDay.AFTERNOON -> "noon"
            IslandEnums.TimeOfDay.EVENING -> "evening"
            else -> "night"
        }
        val key = "${period}_${if (weather.weatherType == WeatherData.WeatherType.RAINY) "rainy" else "sunny"}"
        val pool = messages.greetingsByPeriod[key] ?: messages.greetingsByPeriod["default"].orEmpty()
        bubbleText = (pool + WallpaperMessages.quotes).random()
        bubbleVisible = true
        bubbleHideTask?.let { removeCallbacks(it) }
        animate(8, 0f, 1f).addListener(IslandAnimatorListener(this, 1))
    }

    fun resetAnimals() {
        bounceX = 0f
        bounceY = 0f
        bounceScale = 1f
        invalidate()
    }

    // 天气效果重新生成后重绘（由刷新节流控制次数）
    fun refreshWeather() {
        weather = WeatherData(weather.temperature, weather.weatherType, weather.description, weather.humidity, weather.windSpeed, System.currentTimeMillis())
        invalidate()
    }

    fun startAnimations() {
        if (fishes.isEmpty() && width > 0) createCreatures()
        animate(6, 0f, 1f, repeat = true)
        animate(4, 0f, 1f, repeat = true, duration = 3000)
        animate(9, 0f, 1f, repeat = true, duration = 60000)
    }

    fun stopAnimations() {
        animators.forEach { it.cancel() }
        animators.clear()
        excitementAnimator?.cancel()
    }

    private fun animate(type: Int, vararg values: Float, repeat: Boolean = false, duration: Long = 600): ValueAnimator =
        ValueAnimator.ofFloat(*values).also {
            it.duration = if (repeat && type == 6) 1000 else duration
            if (repeat) {
                it.repeatCount = ValueAnimator.INFINITE
                it.interpolator = LinearInterpolator()
            }
            it.addUpdateListener(IslandAnimatorUpdateListener(this, type))
            animators.add(it)
            it.start()
        }

    private fun createCreatures() {
        repeat(5) {
            fishes.add(Fish().apply {
                x = Random.nextFloat() * width
                y = height * (0.78f + Random.nextFloat() * 0.15f)
                speed = 2f + Random.nextFloat() * 2f
                size = 18f + Random.nextFloat() * 12f
                direction = if (Random.nextBoolean()) 0f else Math.PI.toFloat()
                isFacingRight = direction == 0f
                directionChangeInterval = 3f + Random.nextFloat() * 3f
            })
        }
        repeat(6) { i ->
            seaweeds.add(Seaweed().apply {
                x = width * (i + 0.5f) / 6f
                y = height.toFloat()
                this.height = 60f + Random.nextFloat() * 60f
                this.width = 10f
                swaySpeed = 1f + Random.nextFloat()
                color = Color.rgb(46, 125 + i * 10, 50)
            })
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (fishes.isEmpty()) createCreatures()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val now = System.currentTimeMillis()
            val type = when {
                !islandRect.contains(event.x, event.y) -> IslandInteractionType.TAP_OCEAN
                now - lastTapTime < 300 -> IslandInteractionType.FAST_ISLAND
                else -> IslandInteractionType.TAP_ISLAND
            }
            lastTapTime = now
            interactionCallback?.invoke(type)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        // 天空
        canvas.drawColor(when (timeOfDay) {
            IslandEnums.TimeOfDay.MORNING -> Color.rgb(135, 206, 250)
            IslandEnums.TimeOfDay.NOON -> Color.rgb(100, 181, 246)
            IslandEnums.TimeOfDay.AFTERNOON -> Color.rgb(129, 212, 250)
            IslandEnums.TimeOfDay.EVENING -> Color.rgb(255, 171, 145)
            IslandEnums.TimeOfDay.NIGHT -> Color.rgb(26, 35, 126)
        })
        paint.color = if (timeOfDay == IslandEnums.TimeOfDay.NIGHT) Color.rgb(255, 249, 196) else Color.rgb(255, 213, 79)
        canvas.drawCircle(w * 0.8f, h * 0.15f, w * 0.08f, paint)
        drawWeather(canvas, w, h)
        // 海
        paint.color = Color.rgb(3, 155, 229)
        canvas.drawRect(0f, h * 0.7f, w, h, paint)
        seaweeds.forEach {
            paint.color = it.color
            val sway = sin(System.currentTimeMillis() / 500f * it.swaySpeed + it.x) * 12f
            canvas.drawRect(it.x + sway - it.width / 2, it.y - it.height, it.x + sway + it.width / 2, it.y, paint)
        }
        fishes.forEach {
            paint.color = Color.rgb(255, 112, 67)
            canvas.drawOval(it.x - it.size, it.y - it.size / 2, it.x + it.size, it.y + it.size / 2, paint)
            val tail = if (it.isFacingRight) it.x - it.size * 1.3f else it.x + it.size * 1.3f
            canvas.drawCircle(tail, it.y, it.size / 3, paint)
        }
        // 小岛与小动物
        canvas.save()
        canvas.rotate(tiltAngle, w / 2, h * 0.7f)
        islandRect.set(w * 0.2f, h * 0.62f, w * 0.8f, h * 0.76f)
        paint.color = Color.rgb(255, 224, 130)
        canvas.drawOval(islandRect, paint)
        val ax = w / 2 + bounceX
        val ay = h * 0.58f + bounceY
        canvas.save()
        canvas.rotate(Math.toDegrees(excitementAngle.toDouble()).toFloat(), ax, ay)
        canvas.scale(bounceScale, bounceScale, ax, ay)
        paint.color = Color.rgb(255, 255, 255)
        canvas.drawCircle(ax, ay, w * 0.07f, paint)
        paint.color = Color.BLACK
        canvas.drawCircle(ax - w * 0.025f, ay - w * 0.01f, w * 0.008f, paint)
        canvas.drawCircle(ax + w * 0.025f, ay - w * 0.01f, w * 0.008f, paint)
        canvas.restore()
        canvas.restore()
        drawBubble(canvas, w, ay - w * 0.12f)
    }

    private fun drawWeather(canvas: Canvas, w: Float, h: Float) {
        val rnd = Random(weather.updateTime)
        when (weather.weatherType) {
            WeatherData.WeatherType.CLOUDY, WeatherData.WeatherType.FOGGY -> {
                paint.color = Color.argb(200, 255, 255, 255)
                repeat(3) { canvas.drawCircle(rnd.nextFloat() * w, h * (0.1f + it * 0.07f), w * 0.09f, paint) }
            }
            WeatherData.WeatherType.RAINY -> {
                paint.color = Color.argb(180, 227, 242, 253)
                paint.strokeWidth = 3f
                repeat(40) { val x = rnd.nextFloat() * w; val y = rnd.nextFloat() * h * 0.7f; canvas.drawLine(x, y, x - 6f, y + 24f, paint) }
            }
            WeatherData.WeatherType.SNOWY -> {
                paint.color = Color.WHITE
                repeat(40) { canvas.drawCircle(rnd.nextFloat() * w, rnd.nextFloat() * h * 0.7f, 4f, paint) }
            }
            else -> {}
        }
    }

    private fun drawBubble(canvas: Canvas, w: Float, bottom: Float) {
        if (!bubbleVisible || bubbleText.isEmpty()) return
        paint.textSize = w * 0.04f
        val textWidth = paint.measureText(bubbleText).coerceAtMost(w * 0.9f)
        val rect = RectF(w / 2 - textWidth / 2 - 20f, bottom - paint.textSize - 30f, w / 2 + textWidth / 2 + 20f, bottom)
        paint.color = Color.WHITE
        paint.alpha = (bubbleAlpha * 255).toInt()
        canvas.drawRoundRect(rect, 20f, 20f, paint)
        paint.color = Color.DKGRAY
        paint.alpha = (bubbleAlpha * 255).toInt()
        canvas.drawText(bubbleText, rect.left + 20f, bottom - 20f, paint)
        paint.alpha = 255
    }
}
