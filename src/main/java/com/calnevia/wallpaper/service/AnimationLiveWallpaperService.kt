/*
 * Runs a live wallpaper that draws one background image, fetched and decoded through Fresco, onto
 * the wallpaper surface and animates it with a time-driven effect chosen by AnimationType. Each
 * engine takes its settings from MessengerUtil when present and otherwise restores the type and
 * image URL it last wrote to SharedPreferences. Becoming visible starts a main-looper loop that
 * repeatedly calls updateAnimationFrame, which writes the shared transform, wave and particle
 * fields, and then drawFrame, which reads them. Image results arrive asynchronously and trigger
 * their own redraw. Drawing and particle setup both return early until onSurfaceChanged has stored
 * a non-zero screen size.
 */
package com.calnevia.wallpaper.service

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.animation.view.AnimatedWallpaperView.AnimationType
import com.calnevia.wallpaper.model.AnimationWallpaperData
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

import com.facebook.common.executors.UiThreadImmediateExecutorService

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * Hands out a new AnimationEngine each time the system asks; engines keep their own fields and
 * share only the "animation_wallpaper" preferences file.
 */
class AnimationLiveWallpaperService : WallpaperService() {

    companion object {
        const val TAG = "AnimationLiveWallpaperService"

        const val ANIMATION_LIVE_WALLPAPER_SERVICE_DATA = "animation_livewallpaper_service_data"
    }

    override fun onCreateEngine(): Engine {
        return AnimationEngine()
    }

    /**
     * The render loop and the Fresco result callback are both dispatched on the main looper, so
     * the fields below are read and written without locking.
     */
    inner class AnimationEngine : Engine() {

        private var backgroundBitmap: Bitmap? = null
        private var animationWallpaperData: AnimationWallpaperData? = null
        /**
         * ORIGINAL draws a single frame and starts no render loop.
         */
        private var currentAnimationType: AnimationType = AnimationType.ORIGINAL
        private val handler = Handler(Looper.getMainLooper())
        private var isAnimationRunning = false
        private var screenWidth = 0
        private var screenHeight = 0
        private var surfaceHolder: SurfaceHolder? = null
        /**
         * Set by startAnimation; every effect measures its phase from this moment, so each visible
         * period starts again at phase zero.
         */
        private var animationTime = 0L
        /**
         * Set only on the preferences path, where animationWallpaperData stays null, so onDestroy
         * can still save the URL of the image being shown.
         */
        private var restoredImageUrl: String? = null

        // 动画参数
        private var imageScaleX = 1f
        /**
         * Transform values written by the update methods, read by drawBackground and put back to
         * neutral (scale 1, offsets 0) by resetAnimationParameters.
         */
        private var imageScaleY = 1f
        private var imageTranslationX = 0f
        private var imageTranslationY = 0f
        /**
         * Used as skew amounts in drawBackground, scaled by 0.01, not as rotation angles.
         */
        private var imageRotationX = 0f
        private var imageRotationY = 0f
        /**
         * When non-null it becomes a ColorMatrixColorFilter on the bitmap draw; in this class it
         * is only ever reset to null.
         */
        private var colorMatrix: ColorMatrix? = null
        private var waveOffset = 0f
        /**
         * Filled by initParticles, moved by updateParticles, drawn by drawParticles and emptied by
         * every reset.
         */
        private val particles = mutableListOf<Particle>()

        // 动画控制
        private var animatorSet: AnimatorSet? = null
        private var particleAnimator: ValueAnimator? = null

        // Canvas绘制相关
        private val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        /**
         * Reused for every frame and reset at the start of each drawBackground call.
         */
        private val matrix = Matrix()

        private val renderHandler = Handler(Looper.getMainLooper())
        /**
         * Reposts itself every 16 ms as long as isAnimationRunning is true and a holder exists;
         * clearing the flag or removing the callback ends the loop after the current run.
         */
        private val renderRunnable = object : Runnable {
            override fun run() {
                if (isAnimationRunning && surfaceHolder != null) {
                    updateAnimationFrame()
                    drawFrame()
                    renderHandler.postDelayed(this, 16) // 60fps
                }
            }
        }

        /**
         * Messenger data takes priority over saved preferences and is saved straight away, so an
         * engine created later without messenger data restores the same type and image.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            this.surfaceHolder = surfaceHolder
            WallpaperLog.debug(TAG, "Engine onCreate")

            // 尝试从Messenger获取数据
            val data = MessengerUtil.get("wallpaper_messenger_data") as? AnimationWallpaperData
            animationWallpaperData = data

            if (data != null) {
                // A missing type config falls back to ORIGINAL.
                currentAnimationType = data.getAnimationTypeConfig()?.type ?: AnimationType.ORIGINAL
                val backgroundImageUrl = data.getWallpaperBackgroundUrl()

                // 保存当前动画数据到SharedPreferences
                saveAnimationDataToPreferences(currentAnimationType, backgroundImageUrl)

                WallpaperLog.debug(TAG, "从MessengerUtil获取并保存动画数据 - 类型: $currentAnimationType, 图片: $backgroundImageUrl")

                // With a null or blank URL no load starts and backgroundBitmap stays null, so
                // frames show only the black fill.
                if (!backgroundImageUrl.isNullOrBlank()) {
                    loadBackgroundImage(backgroundImageUrl)
                }
            } else {
                // 如果无法获取新数据，从SharedPreferences恢复
                restoreAnimationDataFromPreferences()
            }
        }

        /**
         * Only the holder is stored here; drawing waits for onSurfaceChanged because the size is
         * still unknown.
         */
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.surfaceHolder = holder
            WallpaperLog.debug(TAG, "Surface created")
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // These sizes gate drawFrame, updateParticles and initParticles, which all return
            // early while either is zero.
            screenWidth = width
            screenHeight = height
            WallpaperLog.debug(TAG, "Surface changed: ${width}x${height}")

            // The reset also empties the particle list, so PARTICLE needs the initParticles call
            // that follows.
            resetAnimationParameters()

            // 初始化粒子系统
            if (currentAnimationType == AnimationType.PARTICLE) {
                initParticles()
            }

            // 如果已有背景图片，立即绘制
            if (backgroundBitmap != null) {
                // Redraws at the new size; an image that finished loading before the size was
                // known could not be drawn then, because drawFrame returned early.
                drawFrame()
            }
        }

        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            // Only delegates; the parallax effect is driven by elapsed time, not by these offsets.
            super.onOffsetsChanged(
                xOffset,
                yOffset,
                xOffsetStep,
                yOffsetStep,
                xPixelOffset,
                yPixelOffset
            )
        }

        /**
         * When visible, fresh messenger data is compared with the current type and URL, and any
         * change is saved and resets the effect; startAnimation runs whether or not data was
         * found. When hidden, the loop stops and the transform resets.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            WallpaperLog.debug(TAG, "Visibility changed: $visible")

            if (visible) {
                // 当壁纸可见时，检查是否有新的设置
                val data = MessengerUtil.get("wallpaper_messenger_data") as? AnimationWallpaperData
                if (data != null) {
                    val newAnimationType = data.getAnimationTypeConfig()?.type ?: AnimationType.ORIGINAL
                    val newImageUrl = data.getWallpaperBackgroundUrl()

                    var needsUpdate = false

                    // 检查动画类型是否有变化
                    if (newAnimationType != currentAnimationType) {
                        WallpaperLog.debug(TAG, "检测到动画类型变化: $currentAnimationType -> $newAnimationType")
                        currentAnimationType = newAnimationType
                        needsUpdate = true
                    }

                    // 检查背景图片是否有变化
                    if (newImageUrl != getCurrentImageUrl()) {
                        WallpaperLog.debug(TAG, "检测到背景图片变化: ${getCurrentImageUrl()} -> $newImageUrl")
                        animationWallpaperData = data
                        // A blank new URL starts no load, so the old bitmap keeps being drawn
                        // while that blank value is the one saved below.
                        if (!newImageUrl.isNullOrBlank()) {
                            loadBackgroundImage(newImageUrl)
                        }
                        needsUpdate = true
                    }

                    // 如果有变化，保存到SharedPreferences并重置动画参数
                    if (needsUpdate) {
                        saveAnimationDataToPreferences(currentAnimationType, newImageUrl)
                        resetAnimationParameters()

                        // 重新初始化粒子系统（如果是粒子动画）
                        if (currentAnimationType == AnimationType.PARTICLE && screenWidth > 0 && screenHeight > 0) {
                            initParticles()
                        }
                    }
                }
                // Does nothing if the loop is already running.
                startAnimation()
            } else {
                stopAnimation()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            WallpaperLog.debug(TAG, "Engine onDestroy")

            // Stopping the loop before the recycle below keeps queued frames from drawing this
            // bitmap; drawFrame also skips recycled bitmaps.
            stopAnimation()

            // 保存当前动画数据到SharedPreferences
            saveAnimationDataToPreferences(currentAnimationType, if (backgroundBitmap != null) (getCurrentImageUrl() ?: restoredImageUrl) else null)

            backgroundBitmap?.recycle()
            backgroundBitmap = null
            particles.clear()
            // Drops any posts still queued on either main-looper handler.
            renderHandler.removeCallbacksAndMessages(null)
            handler.removeCallbacksAndMessages(null)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            WallpaperLog.debug(TAG, "Surface destroyed")
            // Ends the loop and resets the transform before the surface goes away.
            stopAnimation()
            ToastUtil.showShort(R.string.wallpaper_apply_over)
        }

        /**
         * 从SharedPreferences恢复动画数据
         */
        private fun restoreAnimationDataFromPreferences() {
            try {
                val prefs = getSharedPreferences("animation_wallpaper", MODE_PRIVATE)
                // ORIGINAL's name is the default when nothing has been saved yet.
                val savedAnimationType = prefs.getString("animation_type", AnimationType.ORIGINAL.name)
                val savedImageUrl = prefs.getString("background_image_url", null)
                restoredImageUrl = savedImageUrl
                val lastUpdated = prefs.getLong("last_updated", 0L)

                // 恢复动画类型
                currentAnimationType = try {
                    AnimationType.valueOf(savedAnimationType ?: AnimationType.ORIGINAL.name)
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "恢复动画类型失败，使用默认类型: ${e.message}")
                    AnimationType.ORIGINAL
                }

                WallpaperLog.debug(TAG, "从SharedPreferences恢复动画数据 - 类型: $currentAnimationType, 图片: $savedImageUrl, 更新时间: $lastUpdated")

                // 恢复背景图片
                if (!savedImageUrl.isNullOrBlank()) {
                    // The load is asynchronous; its callback draws the frame once the bitmap
                    // arrives.
                    loadBackgroundImage(savedImageUrl)
                } else {
                    WallpaperLog.debug(TAG, "没有保存的背景图片，使用默认背景")
                    // During onCreate the screen size is still zero, so this returns early and the
                    // first visible frame comes from onSurfaceChanged or startAnimation.
                    drawFrame()
                }

            } catch (e: Exception) {
                WallpaperLog.error(TAG, "恢复动画数据失败: ${e.message}")
                // 使用默认设置
                currentAnimationType = AnimationType.ORIGINAL
                drawFrame()
            }
        }

        /**
         * 保存动画数据到SharedPreferences
         */
        private fun saveAnimationDataToPreferences(animationType: AnimationType, imageUrl: String?) {
            // SharedPreferences treats a null string as removing the key; apply() queues the write
            // asynchronously, and any exception is only logged.
            try {
                val prefs = getSharedPreferences("animation_wallpaper", MODE_PRIVATE)
                prefs.edit().apply {
                    putString("animation_type", animationType.name)
                    putString("background_image_url", imageUrl)
                    // Read back on restore, where it is only logged.
                    putLong("last_updated", System.currentTimeMillis())
                    apply()
                }
                WallpaperLog.debug(TAG, "保存动画数据到SharedPreferences: 类型=${animationType.name}, 图片=$imageUrl")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存动画数据失败: ${e.message}")
            }
        }

        /**
         * Elapsed time is measured from startAnimation, and each effect wraps it with its own
         * period. PARTICLE ignores the time and advances one fixed step per call, so its speed
         * follows the frame rate. Types with no branch change nothing here.
         */
        private fun updateAnimationFrame() {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - animationTime

            when (currentAnimationType) {
                AnimationType.SUBTLE -> {
                    updateSubtleAnimation(elapsedTime)
                }

                AnimationType.PARALLAX -> {
                    updateParallaxAnimation(elapsedTime)
                }

                AnimationType.ZOOM -> {
                    updateZoomAnimation(elapsedTime)
                }

                AnimationType.PARTICLE -> {
                    updateParticles()
                }

                AnimationType.WAVE -> {
                    updateWaveAnimation(elapsedTime)
                }

                else -> {

                }
            }
        }

        /**
         * Needs a holder and a non-zero size. It locks the canvas, clears it to black, draws the
         * background and then the effect overlay; finally posts the canvas only when the lock
         * succeeded.
         */
        private fun drawFrame() {
            val holder = surfaceHolder ?: return
            if (screenWidth <= 0 || screenHeight <= 0) return

            var canvas: Canvas? = null

            try {
                canvas = holder.lockCanvas()
                if (canvas == null) {
                    WallpaperLog.debug(TAG, "Failed to lock canvas")
                    return
                }

                // 清除画布
                canvas.drawColor(Color.BLACK)

                // 绘制背景
                backgroundBitmap?.let { bitmap ->
                    if (!bitmap.isRecycled) {
                        // A recycled bitmap is skipped, leaving the black clear as the whole
                        // background.
                        drawBackground(canvas, bitmap)
                    }
                } ?: run {
                    // 如果没有背景图片，绘制默认背景
                    canvas.drawColor(Color.BLACK)
                }

                // 绘制动画效果
                drawAnimationEffects(canvas)
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "Error drawing frame: ${e.message}")
            } finally {
                // 确保canvas总是被释放
                canvas?.let { holder.unlockCanvasAndPost(it) }
            }
        }

        /**
         * Scales the bitmap to cover the screen, centres it, then applies the animated scale,
         * offset and skew. Errors are logged so the overlay is still drawn.
         */
        private fun drawBackground(canvas: Canvas, bitmap: Bitmap) {
            try {
                matrix.reset()

                // 计算缩放以填充屏幕
                val scaleX = screenWidth.toFloat() / bitmap.width
                val scaleY = screenHeight.toFloat() / bitmap.height
                // The larger factor covers the screen and crops the overflow. For a 1080x1920
                // screen and a 1000x1000 image, scaleX is 1.08 and scaleY is 1.92, so the image
                // becomes 1920x1920 and is shifted left by 420 px.
                val scale = maxOf(scaleX, scaleY)

                matrix.postScale(scale * imageScaleX, scale * imageScaleY)
                // The centring uses the size after the animated scale, so a zoom grows evenly
                // around the screen centre instead of from the top-left corner.
                matrix.postTranslate(
                    (screenWidth - bitmap.width * scale * imageScaleX) / 2f + imageTranslationX,
                    (screenHeight - bitmap.height * scale * imageScaleY) / 2f + imageTranslationY
                )

                // 应用旋转
                if (imageRotationX != 0f || imageRotationY != 0f) {
                    // Skew is applied about the screen centre. For example, imageRotationY of -2
                    // gives an x-skew of -0.02, so a point 500 px below the centre moves 10 px
                    // left.
                    val centerX = screenWidth / 2f
                    val centerY = screenHeight / 2f
                    matrix.postTranslate(-centerX, -centerY)
                    matrix.postSkew(imageRotationY * 0.01f, imageRotationX * 0.01f)
                    matrix.postTranslate(centerX, centerY)
                }

                // 应用颜色滤镜
                paint.colorFilter = colorMatrix?.let { ColorMatrixColorFilter(it) }

                canvas.drawBitmap(bitmap, matrix, paint)
                paint.colorFilter = null
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "Error drawing background: ${e.message}")
            }
        }

        /**
         * Drawn on top of the background; the other types have no overlay because their effect is
         * entirely in the transform.
         */
        private fun drawAnimationEffects(canvas: Canvas) {
            when (currentAnimationType) {
                AnimationType.PARTICLE -> drawParticles(canvas)
                AnimationType.WAVE -> drawWaveEffects(canvas)
                else -> { /* 其他效果已在drawBackground中处理 */
                }
            }
        }

        private fun drawParticles(canvas: Canvas) {
            val particlePaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }

            particles.forEach { particle ->
                particlePaint.color = particle.color
                // Opacity fades with life. Alpha 0.5 at life 0.4 gives 0.2 × 255 = 51.
                particlePaint.alpha =
                    (particle.alpha * particle.life * 255).toInt().coerceIn(0, 255)
                canvas.drawCircle(particle.x, particle.y, particle.size, particlePaint)
            }
        }

        private fun drawWaveEffects(canvas: Canvas) {
            val wavePaint = Paint().apply {
                color = Color.CYAN
                alpha = 60
                strokeWidth = 3f
                style = Paint.Style.STROKE
            }

            val path = Path()

            // Three strokes, 40 px apart vertically and π/3 apart in phase, each with a 30 px
            // amplitude around the screen middle.
            for (i in 0..2) {
                path.reset()
                path.moveTo(0f, screenHeight / 2f + i * 40f)

                // Samples every 5 px. The last sample lands exactly on screenWidth only when the
                // width is a multiple of 5.
                for (x in 0..screenWidth step 5) {
                    val y = screenHeight / 2f + i * 40f +
                            sin(waveOffset + x * 0.02f + i * PI / 3).toFloat() * 30f
                    path.lineTo(x.toFloat(), y)
                }

                canvas.drawPath(path, wavePaint)
            }
        }

        // 动画更新方法
        private fun updateSubtleAnimation(elapsedTime: Long) {
            // The period is 5 s. At 1250 ms the angle is π/2, so the scale is 1.03, x is about 7.6
            // px and y about -4.8 px.
            val progress = (elapsedTime % 5000) / 5000f
            val angle = progress * 2 * PI.toFloat()

            imageScaleX = 1f + sin(angle) * 0.03f
            imageScaleY = 1f + sin(angle) * 0.03f
            imageTranslationX = sin(angle * 0.8f) * 8f
            imageTranslationY = sin(angle * 1.2f) * -5f
        }

        private fun updateParallaxAnimation(elapsedTime: Long) {
            // The period is 8 s. The half-speed sine covers only 0 to π per period, so the x
            // offset stays between 0 and 20 px.
            val progress = (elapsedTime % 8000) / 8000f
            val angle = progress * 2 * PI.toFloat()

            imageRotationX = sin(angle) * 3f
            imageRotationY = sin(angle * 0.7f) * -2f
            imageTranslationX = sin(angle * 0.5f) * 20f
        }

        private fun updateZoomAnimation(elapsedTime: Long) {
            val progress = (elapsedTime % 4000) / 4000f
            val angle = progress * 2 * PI.toFloat()

            // The zoom follows (1 − cos)/2 over 4 s. It is 1.0 at 0 ms and peaks at 1.2 at 2000
            // ms, where cos π = −1.
            val zoom = 1f + (1f - cos(angle)) / 2f * 0.2f
            imageScaleX = zoom
            imageScaleY = zoom
        }

        private fun updateParticles() {
            if (screenWidth <= 0 || screenHeight <= 0) return

            particles.forEach { particle ->
                particle.x += particle.velocityX
                particle.y += particle.velocityY

                // 边界反弹
                if (particle.x <= 0 || particle.x >= screenWidth) {
                    particle.velocityX = -particle.velocityX
                    particle.x = particle.x.coerceIn(0f, screenWidth.toFloat())
                }

                if (particle.y <= 0 || particle.y >= screenHeight) {
                    particle.velocityY = -particle.velocityY
                    particle.y = particle.y.coerceIn(0f, screenHeight.toFloat())
                }

                // 更新生命周期
                particle.life -= 0.005f
                if (particle.life <= 0f) {
                    particle.life = 1f
                    // A respawn picks a new position and alpha but keeps the velocity, size and
                    // colour.
                    particle.x = Random.nextFloat() * screenWidth
                    particle.y = Random.nextFloat() * screenHeight
                    particle.alpha = Random.nextFloat() * 0.8f + 0.2f
                }
            }
        }

        private fun updateWaveAnimation(elapsedTime: Long) {
            // One full 2π phase sweep every 3 s, read by drawWaveEffects.
            waveOffset = (elapsedTime % 3000) / 3000f * 2 * PI.toFloat()
        }

        // 动画控制方法
        private fun startAnimation() {
            if (isAnimationRunning) return

            isAnimationRunning = true
            animationTime = System.currentTimeMillis()

            WallpaperLog.debug(TAG, "开始动画: $currentAnimationType")

            when (currentAnimationType) {
                // ORIGINAL draws once and stays still; it redraws only when the surface changes,
                // an image arrives or the animation starts again.
                AnimationType.ORIGINAL -> {
                    drawFrame() // 只绘制一次
                }

                AnimationType.PARTICLE -> {
                    // stopAnimation emptied the list, so particles are rebuilt on every start once
                    // the size is known.
                    if (screenWidth > 0 && screenHeight > 0) {
                        initParticles()
                    }
                    // 启动动画循环
                    renderHandler.post(renderRunnable)
                }

                else -> {
                    // 启动动画循环
                    renderHandler.post(renderRunnable)
                }
            }
        }

        private fun stopAnimation() {
            isAnimationRunning = false
            renderHandler.removeCallbacks(renderRunnable)
            animatorSet?.cancel()
            particleAnimator?.cancel()
            // This also empties the particle list, which startAnimation and onSurfaceChanged
            // refill.
            resetAnimationParameters()
        }

        private fun resetAnimationParameters() {
            imageScaleX = 1f
            imageScaleY = 1f
            imageTranslationX = 0f
            imageTranslationY = 0f
            imageRotationX = 0f
            imageRotationY = 0f
            colorMatrix = null
            waveOffset = 0f
            particles.clear()
        }

        /**
         * Creates 50 particles: position anywhere on screen, each velocity component in [-3, 3) px
         * per frame, alpha in [0.2, 1.0), radius in [4, 12) px.
         */
        private fun initParticles() {
            particles.clear()
            if (screenWidth <= 0 || screenHeight <= 0) return
            repeat(50) {
                val x = Random.nextFloat() * screenWidth
                val y = Random.nextFloat() * screenHeight
                val velocityX = (Random.nextFloat() - 0.5f) * 6f
                val velocityY = (Random.nextFloat() - 0.5f) * 6f
                val alpha = Random.nextFloat() * 0.8f + 0.2f
                val size = Random.nextFloat() * 8f + 4f
                // Random hue at saturation 0.8 and value 1; the 255 alpha is replaced by the
                // life-based alpha when drawing.
                val color = Color.HSVToColor(
                    255, floatArrayOf(
                        Random.nextFloat() * 360f, 0.8f, 1f
                    )
                )

                particles.add(Particle(x, y, velocityX, velocityY, alpha, size, color))
            }
        }

        /**
         * Decodes the image at roughly screen size through Fresco's pipeline. The result replaces
         * backgroundBitmap and redraws; a failure keeps the current bitmap and only logs.
         */
        private fun loadBackgroundImage(imageUrl: String) {
            try {
                val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                val scaleWidth = DeviceUtil.getScreenWidth(this@AnimationLiveWallpaperService)
                val scaleHeight = DeviceUtil.getScreenHeight(this@AnimationLiveWallpaperService)
                // The resize hint is left out when DeviceUtil reports no usable size, so the image
                // decodes at its own size.
                val resize =
                    if (scaleWidth > 0 && scaleHeight > 0) ResizeOptions(scaleWidth, scaleHeight) else null
                imageRequestBuilder.setResizeOptions(resize)
                val imageRequest = imageRequestBuilder.build()
                val fetchDecodedImage = Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, this@AnimationLiveWallpaperService)
                // The callback runs on the UI-thread executor, the same thread as the render loop,
                // so the bitmap is swapped between frames.
                fetchDecodedImage.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            // 创建副本
                            backgroundBitmap = bitmap.copy(bitmap.config, false)
                            WallpaperLog.debug(
                                TAG,
                                "背景图片加载成功: ${bitmap.width}x${bitmap.height}"
                            )
                            // Draws even when no loop is running, so ORIGINAL shows the new image.
                            drawFrame()
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        WallpaperLog.error(TAG, "背景图片加载失败")
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载背景图片异常: ${e.message}")
            }
        }

        /**
         * Returns null whenever no messenger data has been taken, including on the preferences
         * path.
         */
        private fun getCurrentImageUrl(): String? {
            return animationWallpaperData?.getWallpaperBackgroundUrl()
        }
    }

    // 粒子类
    data class Particle(
        var x: Float,
        var y: Float,
        var velocityX: Float,
        var velocityY: Float,
        var alpha: Float,
        var size: Float,
        var color: Int,
        var life: Float = 1f
    )
}
