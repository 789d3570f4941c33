/*
 * Runs a live wallpaper that draws a background image, or a generated gradient, and animates
 * particle effects wherever the user touches. Settings and the background URL come from
 * MessengerUtil when it holds them and are mirrored to SharedPreferences, which serve as the
 * fallback source. Each DOWN or MOVE touch builds an AnimatedEffect holding randomized
 * EffectElements for the current effect type. While visible, a main-looper loop then advances
 * every element from its own delay and duration and redraws the whole frame roughly every 16 ms.
 * An effect is dropped once all its elements have ended, and at most ten effects are kept at a
 * time.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.fingertip.FingertipEffectType
import com.calnevia.wallpaper.model.FingertipWallpaperData
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

import java.util.concurrent.Executor

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * 指尖壁纸服务
 * 实现带有触摸魔法效果动画的壁纸功能
 */
class FingertipWallpaperService : WallpaperService() {

    /**
     * TAG labels every log line of the engine. The DEFAULT_* values apply when SharedPreferences
     * hold no saved setting or restoring them throws; DEFAULT_EFFECT_DURATION is in milliseconds,
     * and DEFAULT_EFFECT_TYPE must match a FingertipEffectType constant name for valueOf to accept
     * it.
     */
    companion object {
        const val TAG = "FingertipWallpaperService"
        const val FINGERTIP_WALLPAPER_SERVICE_DATA = "fingertip_wallpaper_service_data"

        private const val DEFAULT_EFFECT_TYPE = "SPARKLE"
        private const val DEFAULT_EFFECT_SIZE = 120f
        private const val DEFAULT_EFFECT_OPACITY = 0.85f
        private const val DEFAULT_EFFECT_DURATION = 1200L
    }

    /**
     * A new engine is returned on every call, so each engine instance keeps its own effect list,
     * background bitmap and settings.
     */
    override fun onCreateEngine(): Engine {
        return FingertipEngine()
    }

    /**
     * 动画效果数据类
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
     * 效果元素数据类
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
        var startDelay: Long = 0,
        var elementDuration: Long = 0,
        var velocityX: Float = 0f,
        var velocityY: Float = 0f,
        var angularVelocity: Float = 0f
    )

    /**
     * Holds all drawing state for one wallpaper surface. onCreate loads settings, onSurfaceChanged
     * supplies the size without which drawFrame and createDefaultBackground return early, and
     * onVisibilityChanged starts or stops the render loop.
     */
    inner class FingertipEngine : Engine() {

        /**
         * Set in onCreate and onSurfaceCreated. drawFrame returns without drawing while it is
         * null, and the render loop stops reposting itself when it is null.
         */
        private var surfaceHolder: SurfaceHolder? = null
        /**
         * Owned by this engine: every replacement recycles the previous bitmap first, and
         * onDestroy recycles it. While it is null, drawFrame paints black instead.
         */
        private var backgroundBitmap: Bitmap? = null
        /**
         * Only set from MessengerUtil data. saveFingertipDataToPreferences writes nothing while it
         * is null, so settings restored from preferences alone are not written back.
         */
        private var fingertipData: FingertipWallpaperData? = null
        /**
         * Recorded from onVisibilityChanged; the render loop is started and stopped there rather
         * than by checking this flag.
         */
        private var isVisible: Boolean = false
        
        // 屏幕尺寸
        private var screenWidth: Int = 0
        /**
         * Both stay 0 until onSurfaceChanged. While either is 0, drawFrame and
         * createDefaultBackground do nothing, and gold coins spawn with x at 0.
         */
        private var screenHeight: Int = 0
        
        // 当前指尖壁纸设置
        private var currentEffectType: FingertipEffectType = FingertipEffectType.SPARKLE
        /**
         * Copied into each new AnimatedEffect at creation, so changing them later leaves effects
         * already on screen unchanged. effectSize is in pixels and also sets particle counts,
         * effectOpacity multiplies every element's alpha, and effectDuration is in milliseconds.
         */
        private var effectSize: Float = DEFAULT_EFFECT_SIZE
        private var effectOpacity: Float = DEFAULT_EFFECT_OPACITY
        private var effectDuration: Long = DEFAULT_EFFECT_DURATION
        
        // 动画相关
        private val activeEffects = mutableListOf<AnimatedEffect>()
        private val handler = Handler(Looper.getMainLooper())
        
        // 绘制相关
        private val paint = Paint().apply {
            // Shared by background and effect drawing. drawEffect resets it for each element, and
            // drawBitmapCenterCrop forces its alpha back to 255 because the last element drawn
            // leaves its own alpha on it.
            isAntiAlias = true
            isFilterBitmap = true
        }
        private val matrix = Matrix()
        
        // 渲染循环
        private val renderHandler = Handler(Looper.getMainLooper())
        /**
         * Runs on the main looper: it advances every effect, draws one frame, then posts itself
         * again 16 ms later, so frames come about every 16 ms plus the time the work takes. It
         * keeps reposting only while surfaceHolder is non-null; stopRendering is what normally
         * ends the chain.
         */
        private val renderRunnable = object : Runnable {
            override fun run() {
                if (surfaceHolder != null) {
                    updateActiveEffects()
                    drawFrame()
                    renderHandler.postDelayed(this, 16L) // 约 60 FPS
                }
            }
        }

        /**
         * Touch delivery must be enabled here, or onTouchEvent is never called. Settings load
         * before the surface has a size, so a background decoded now is stored, but drawFrame
         * skips drawing until onSurfaceChanged sets the size.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            
            this.surfaceHolder = surfaceHolder
            WallpaperLog.debug(TAG, "Engine onCreate")
            
            // 启用触摸事件
            setTouchEventsEnabled(true)
            
            // 加载指尖壁纸数据
            loadFingertipData()
        }

        /**
         * Tears down in this order: end the render loop, persist settings, recycle and drop the
         * background, clear all effects, then remove anything still queued on either handler,
         * including a render post that was already pending.
         */
        override fun onDestroy() {
            super.onDestroy()
            WallpaperLog.debug(TAG, "Engine onDestroy")
            
            stopRendering()
            saveFingertipDataToPreferences()
            backgroundBitmap?.recycle()
            backgroundBitmap = null
            activeEffects.clear()
            renderHandler.removeCallbacksAndMessages(null)
            handler.removeCallbacksAndMessages(null)
        }
        
        /**
         * Only refreshes the holder reference; sizing and the first draw wait for
         * onSurfaceChanged.
         */
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            surfaceHolder = holder
            WallpaperLog.debug(TAG, "Surface created")
        }

        /**
         * Stores the new size first because both branches read it. A loaded background is redrawn
         * and fitted to the new size; with none, a gradient of exactly this size is generated and
         * draws itself. An existing generated gradient keeps its old pixel size and is rescaled by
         * drawBitmapCenterCrop rather than rebuilt.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            
            this.screenWidth = width
            this.screenHeight = height
            WallpaperLog.debug(TAG, "Surface changed: ${width}x$height")
            
            if (backgroundBitmap != null) {
                // 强制重新绘制，确保背景正确适应新尺寸
                drawFrame()
            } else {
                createDefaultBackground()
            }
        }

        /**
         * Ends the render loop so no further frame tries to lock this surface, then shows the
         * wallpaper_apply_over string as a short toast.
         */
        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            WallpaperLog.debug(TAG, "Surface destroyed")
            
            stopRendering()
            ToastUtil.showShort(R.string.wallpaper_apply_over)
        }

        /**
         * Becoming visible reloads settings from MessengerUtil or preferences, which starts a new
         * background fetch on every show, then restarts the loop. Hiding only stops the loop:
         * effects stay with their startTime unchanged, so those whose time ran out while hidden
         * are removed on the first frame back.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            this.isVisible = visible
            WallpaperLog.debug(TAG, "Visibility changed: $visible")
            
            if (visible) {
                // 重新加载指尖壁纸数据
                loadFingertipData()
                startRendering()
            } else {
                stopRendering()
            }
        }

        /**
         * Every DOWN and every MOVE event creates a complete new effect at the touch point, so a
         * drag spawns one per move event and limitActiveEffects drops the oldest beyond ten. Other
         * actions, UP included, are ignored.
         */
        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            
            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {
                    // 在触摸点创建魔法效果
                    createMagicEffect(event.x, event.y)
                }
            }
        }
        
        /**
         * 加载指尖壁纸数据
         */
        private fun loadFingertipData() {
            // Prefers the object MessengerUtil holds under wallpaper_messenger_data; a missing
            // value, or one of another type, makes the safe cast yield null and falls back to
            // preferences. An exception in the fresh-data path also falls back, and the restore
            // then overwrites any settings applied before the throw.
            try {
                // 优先从MessengerUtil获取
                val dataFromMessenger = MessengerUtil.get("wallpaper_messenger_data") as? FingertipWallpaperData
                
                // The incoming data replaces all four settings and is saved at once, so a later
                // load without messenger data restores the same values.
                if (dataFromMessenger != null) {
                    fingertipData = dataFromMessenger
                    WallpaperLog.debug(TAG, "从MessengerUtil获取指尖壁纸数据")
                    
                    // 应用设置
                    currentEffectType = dataFromMessenger.effectType
                    effectSize = dataFromMessenger.effectSize
                    effectOpacity = dataFromMessenger.effectOpacity
                    effectDuration = dataFromMessenger.effectDuration
                    
                    // 加载背景图片
                    dataFromMessenger.backgroundImageUrl?.let { imageUrl ->
                        val srcUrl = imageUrl.formatUri()
                        // A null or blank result from formatUri skips the fetch and keeps the
                        // current background.
                        if (!srcUrl.isNullOrBlank()) {
                            loadBackgroundImage(srcUrl)
                        }
                    }
                    
                    // 保存到SharedPreferences作为备份
                    saveFingertipDataToPreferences()
                } else {
                    // 从SharedPreferences恢复
                    restoreFingertipDataFromPreferences()
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载指尖效果数据失败: ${e.message}")
                restoreFingertipDataFromPreferences()
            }
        }
        
        /**
         * 从SharedPreferences恢复指尖壁纸数据
         */
        private fun restoreFingertipDataFromPreferences() {
            // Reads the private fingertip_wallpaper preferences under the keys
            // saveFingertipDataToPreferences writes, with the companion defaults for missing keys.
            try {
                val sharedPref = baseContext.getSharedPreferences("fingertip_wallpaper", Context.MODE_PRIVATE)
                
                // 恢复效果类型
                val effectTypeStr = sharedPref.getString("effect_type", DEFAULT_EFFECT_TYPE) ?: DEFAULT_EFFECT_TYPE
                // valueOf throws for any name that matches no FingertipEffectType constant; that
                // case falls back to SPARKLE instead of aborting the whole restore.
                currentEffectType = try {
                    FingertipEffectType.valueOf(effectTypeStr)
                } catch (e: Exception) {
                    FingertipEffectType.SPARKLE
                }
                
                // 恢复其他设置
                effectSize = sharedPref.getFloat("effect_size", DEFAULT_EFFECT_SIZE)
                effectOpacity = sharedPref.getFloat("effect_opacity", DEFAULT_EFFECT_OPACITY)
                effectDuration = sharedPref.getLong("effect_duration", DEFAULT_EFFECT_DURATION)
                
                // The stored URL is loaded as written, without formatUri. When it is absent or
                // blank, backgroundBitmap is left as it is.
                val backgroundUrl = sharedPref.getString("background_image_url", null)
                if (!backgroundUrl.isNullOrBlank()) {
                    loadBackgroundImage(backgroundUrl)
                }
                
                WallpaperLog.debug(TAG, "从SharedPreferences恢复指尖效果数据 - 类型: $currentEffectType, 大小: $effectSize")
                
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "恢复指尖效果数据失败: ${e.message}")
                // 使用默认值
                currentEffectType = FingertipEffectType.SPARKLE
                effectSize = DEFAULT_EFFECT_SIZE
                effectOpacity = DEFAULT_EFFECT_OPACITY
                effectDuration = DEFAULT_EFFECT_DURATION
            }
        }
        
        /**
         * 保存指尖壁纸数据到SharedPreferences
         */
        private fun saveFingertipDataToPreferences() {
            // Writes the four settings and the background URL from fingertipData. apply() writes
            // asynchronously, so callers such as onDestroy do not wait on disk.
            try {
                val sharedPref = baseContext.getSharedPreferences("fingertip_wallpaper", Context.MODE_PRIVATE)
                val editor = sharedPref.edit()
                
                // With fingertipData null nothing is put, and apply() commits an empty edit that
                // leaves earlier values in place.
                fingertipData?.let { data ->
                    editor.putString("effect_type", data.effectType.name)
                    editor.putFloat("effect_size", data.effectSize)
                    editor.putFloat("effect_opacity", data.effectOpacity)
                    editor.putLong("effect_duration", data.effectDuration)
                    // A null URL leaves any previously stored URL in place rather than removing
                    // it.
                    data.backgroundImageUrl?.let { url ->
                        editor.putString("background_image_url", url)
                    }
                }
                
                editor.apply()
                WallpaperLog.debug(TAG, "保存指尖效果数据到SharedPreferences")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存指尖效果数据失败: ${e.message}")
            }
        }
        
        /**
         * 加载背景图片
         */
        private fun loadBackgroundImage(uri: String) {
            // Starts an asynchronous Fresco decode and returns at once; the result arrives in the
            // subscriber below on the UI thread. Exceptions during setup fall back to the
            // gradient, which itself needs a known surface size.
            try {
                // 使用 Fresco 的 ImagePipeline 加载图片
                val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                
                // 使用屏幕尺寸作为目标尺寸
                val deviceUtil = DeviceUtil
                // ResizeOptions only lets the pipeline decode a smaller bitmap;
                // drawBitmapCenterCrop still fits whatever arrives to screenWidth and
                // screenHeight.
                val targetWidth = deviceUtil.getScreenWidth(this@FingertipWallpaperService)
                var targetHeight = deviceUtil.getScreenHeight(this@FingertipWallpaperService)
                
                // If either dimension is not positive, the image is requested at its decoded size
                // with no resize hint.
                val request = if (targetWidth > 0 && targetHeight > 0) {
                    imageRequestBuilder
                        .setResizeOptions(ResizeOptions(targetWidth, targetHeight))
                        .build()
                } else {
                    imageRequestBuilder.build()
                }
                
                // 请求图片
                val dataSource: DataSource<CloseableReference<CloseableImage>> =
                    Fresco.getImagePipeline().fetchDecodedImage(request, this@FingertipWallpaperService)
                
                // 订阅结果
                val executor: Executor = UiThreadImmediateExecutorService.getInstance()
                
                val subscriber: BaseBitmapDataSubscriber = object : BaseBitmapDataSubscriber() {
                    // The bitmap handed to this callback belongs to the pipeline and is valid only
                    // during the call, so an immutable copy is stored, using the source config or
                    // ARGB_8888 when that is null. A null bitmap is ignored and the old background
                    // stays.
                    public override fun onNewResultImpl(bitmap: Bitmap?) {
                        bitmap?.let { newBitmap ->
                            // 释放之前的背景图片
                            backgroundBitmap?.recycle()
                            // 使用新的图片
                            backgroundBitmap = newBitmap.copy(newBitmap.config ?: Bitmap.Config.ARGB_8888, false)
                            WallpaperLog.debug(TAG, "背景图片加载成功: ${newBitmap.width}x${newBitmap.height}")
                            drawFrame()
                        }
                    }
                    
                    // On a failed fetch the gradient replaces whatever background was shown,
                    // provided the surface size is already known.
                    public override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        WallpaperLog.error(TAG, "背景图片加载失败")
                        createDefaultBackground()
                    }
                }
                
                dataSource.subscribe(subscriber, executor)
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载背景图片异常: ${e.message}")
                createDefaultBackground()
            }
        }
        
        /**
         * 创建默认背景
         */
        fun createDefaultBackground() {
            // The surface size sizes the bitmap; called before onSurfaceChanged, this does nothing
            // and backgroundBitmap stays as it was.
            if (screenWidth <= 0 || screenHeight <= 0) return
            
            try {
                // 释放之前的背景图片
                backgroundBitmap?.recycle()
                
                // 创建默认背景
                backgroundBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
                // The gradient runs corner to corner from top-left to bottom-right. Every point of
                // the rectangle projects between the two endpoints, so CLAMP never has to extend
                // the end colours.
                val canvas = backgroundBitmap?.let { Canvas(it) }
                
                // 设置渐变背景
                val gradient = LinearGradient(
                    0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(),
                    intArrayOf(
                        Color.parseColor("#2E3192"),
                        Color.parseColor("#1BFFFF")
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
                
                val backgroundPaint = Paint().apply {
                    shader = gradient
                }
                
                canvas?.drawRect(0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(), backgroundPaint)
                
                WallpaperLog.debug(TAG, "创建默认背景，尺寸: ${screenWidth}x$screenHeight")
                
                // 立即绘制一次
                drawFrame()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "创建默认背景失败: ${e.message}")
            }
        }
        
        /**
         * 开始渲染循环
         */
        private fun startRendering() {
            // Removing first keeps a single chain of posts: two visible callbacks in a row would
            // otherwise run the loop twice per 16 ms.
            renderHandler.removeCallbacks(renderRunnable)
            renderHandler.post(renderRunnable)
        }
        
        /**
         * 停止渲染循环
         */
        private fun stopRendering() {
            // Only cancels the next post; effects and their timings stay in activeEffects.
            renderHandler.removeCallbacks(renderRunnable)
        }
        
        /**
         * 更新活动效果
         */
        fun updateActiveEffects() {
            // Progress is wall-clock based: time since startTime divided by effectDuration,
            // clamped to 0..1. For example, 600 ms elapsed with effectDuration 1200 gives
            // currentProgress 0.5. A slower frame rate therefore changes only the rotations, which
            // step per call.
            val currentTime = System.currentTimeMillis()
            val iterator = activeEffects.iterator()
            
            while (iterator.hasNext()) {
                val effect = iterator.next()
                val elapsed = currentTime - effect.startTime
                val progress = (elapsed.toFloat() / effect.effectDuration).coerceIn(0f, 1f)
                
                effect.currentProgress = progress
                
                // An effect is removed only once its own duration has passed and every element
                // has reached the end of its delay plus duration, so delayed or longer elements
                // finish their animation.
                if (progress >= 1f && effect.elements.all { elapsed >= it.startDelay + it.elementDuration }) {
                    // For a default ripple, three rings have delays 0, 150 and 300 and durations
                    // 1200, 1400 and 1600, so the effect stays until 1900 ms although
                    // currentProgress reached 1 at 1200. Removing through the iterator keeps the
                    // loop valid while the list shrinks.
                    iterator.remove()
                    continue
                }
                
                // 更新效果元素
                updateEffectElements(effect, currentTime)
            }
        }
        
        /**
         * 更新效果元素
         */
        private fun updateEffectElements(effect: AnimatedEffect, currentTime: Long) {
            // Dispatches on the effect's own type, not currentEffectType, so effects created
            // before a settings change keep animating in their original style.
            when (effect.type) {
                FingertipEffectType.SPARKLE -> updateSparkleElements(effect, currentTime)
                FingertipEffectType.RIPPLE -> updateRippleElements(effect, currentTime)
                FingertipEffectType.BUBBLE -> updateBubbleElements(effect, currentTime)
                FingertipEffectType.LIGHTNING -> updateLightningElements(effect, currentTime)
                FingertipEffectType.SNOW -> updateSnowElements(effect, currentTime)
                FingertipEffectType.GOLD_COIN -> updateGoldCoinElements(effect, currentTime)
            }
        }
        
        /**
         * 更新闪光元素
         */
        private fun updateSparkleElements(effect: AnimatedEffect, currentTime: Long) {
            // Each element is timed from effect.startTime plus its own startDelay. Before that it
            // is skipped and keeps its creation scale of 0, so it stays invisible.
            effect.elements.forEach { element ->
                val elementElapsed = currentTime - effect.startTime - element.startDelay
                
                if (elementElapsed < 0) return@forEach // 还未开始
                
                val elementProgress = (elementElapsed.toFloat() / element.elementDuration)
                    .coerceIn(0f, 1f)
                
                // 放大效果：从小到大再缩小
                val scalePhase1 = if (elementProgress < 0.3f) {
                    // 第一阶段：快速放大
                    sin(elementProgress / 0.3f * PI * 0.5).toFloat()
                } else if (elementProgress < 0.7f) {
                    // 第二阶段：保持大尺寸
                    1f
                } else {
                    // 第三阶段：缩小
                    val shrinkProgress = (elementProgress - 0.7f) / 0.3f
                    1f - shrinkProgress * shrinkProgress
                }
                // Scale rises along a quarter sine to 1.5 by 30 % progress, holds until 70 %, then
                // falls along 1 − s² to 0. Example: progress 0.85 gives s = 0.5, a phase value of
                // 0.75 and a scale of 1.125.
                val scale = 1.5f * scalePhase1
                element.scaleX = scale
                element.scaleY = scale
                
                // 透明度变化
                val alpha = when {
                    // Alpha rises linearly to full by 20 %, holds until 60 %, then drops along 1 −
                    // f³, so most of the fade comes late. Example: progress 0.8 gives f = 0.5 and
                    // 0.875, which is then multiplied by effectOpacity.
                    elementProgress < 0.2f -> {
                        // 快速清晰出现
                        elementProgress / 0.2f
                    }
                    elementProgress < 0.6f -> {
                        // 保持稳定亮度
                        1f
                    }
                    else -> {
                        // 快速淡出
                        val fadeProgress = (elementProgress - 0.6f) / 0.4f
                        1f - (fadeProgress * fadeProgress * fadeProgress)
                    }
                }
                
                // After alpha, rotation advances by angularVelocity / 30 degrees on every call,
                // not by elapsed time; with angularVelocity between 180 and 900, that is 6 to 30
                // degrees per frame.
                element.alpha = effect.effectOpacity * alpha
                
                // 旋转动画
                element.rotation += element.angularVelocity / 30f
            }
        }
        
        /**
         * 更新涟漪元素
         */
        private fun updateRippleElements(effect: AnimatedEffect, currentTime: Long) {
            // Rings are timed individually, and before its delay a ring keeps scale 0 and cannot
            // be seen. Scale then grows linearly from 0 to 1, so the drawn radius reaches
            // effectSize, half the element size of 2 × effectSize.
            effect.elements.forEachIndexed { index, element ->
                val elementElapsed = currentTime - effect.startTime - element.startDelay
                
                if (elementElapsed < 0) return@forEachIndexed // 还未开始
                
                val elementProgress = (elementElapsed.toFloat() / element.elementDuration)
                    .coerceIn(0f, 1f)
                
                // 涟漪扩散
                val scale = elementProgress
                element.scaleX = scale
                element.scaleY = scale
                
                // Alpha falls linearly to 20 % of effectOpacity rather than to 0; with opacity
                // 0.85, a ring ends at 0.17 just before the effect is removed.
                element.alpha = effect.effectOpacity * (1f - elementProgress * 0.8f)
            }
        }
        
        /**
         * 更新气泡元素
         */
        private fun updateBubbleElements(effect: AnimatedEffect, currentTime: Long) {
            // Bubbles have no startDelay, so all start with the effect. Position is recomputed
            // from startX and startY each frame rather than accumulated, so it does not drift.
            effect.elements.forEach { element ->
                val elementElapsed = currentTime - effect.startTime - element.startDelay
                
                if (elementElapsed < 0) return@forEach
                
                val elementProgress = (elementElapsed.toFloat() / element.elementDuration)
                    .coerceIn(0f, 1f)
                
                // 气泡上升
                element.y = element.startY + (element.targetY - element.startY) * elementProgress
                // targetY lies 2 × effectSize above the start, so y decreases and the bubble
                // rises. sin(progress × 4π) makes two full side-to-side swings of ±20 px around
                // startX.
                element.x = element.startX + (sin(elementProgress * PI * 4) * 20).toFloat()
                
                // 气泡缩放
                val scale = 0.2f + 0.8f * elementProgress
                // Scale grows linearly from the creation value 0.2 to 1, while alpha falls to 30 %
                // of effectOpacity at the end.
                element.scaleX = scale
                element.scaleY = scale
                
                // 透明度变化
                element.alpha = effect.effectOpacity * (1f - elementProgress * 0.7f)
            }
        }
        
        /**
         * 更新闪电元素
         */
        private fun updateLightningElements(effect: AnimatedEffect, currentTime: Long) {
            // Bolts are created with alpha 0, so drawEffect skips them until their delay passes.
            // Their duration is the effect's shortened one, a third of effectDuration, which is
            // 400 ms for 1200.
            effect.elements.forEach { element ->
                val elementElapsed = currentTime - effect.startTime - element.startDelay
                
                if (elementElapsed < 0) return@forEach
                
                val elementProgress = (elementElapsed.toFloat() / element.elementDuration)
                    .coerceIn(0f, 1f)
                
                // 闪电效果：快速闪烁
                val flashProgress = when {
                    // Alpha ramps up over the first 10 %, holds until 90 %, then falls linearly
                    // back to 0; progress 0.95 gives 1 − 0.5 = 0.5. Rotation keeps the angle set
                    // at creation.
                    elementProgress < 0.1f -> elementProgress / 0.1f
                    elementProgress < 0.9f -> 1f
                    else -> 1f - ((elementProgress - 0.9f) / 0.1f)
                }
                
                element.alpha = effect.effectOpacity * flashProgress
            }
        }
        
        /**
         * 更新雪花元素
         */
        private fun updateSnowElements(effect: AnimatedEffect, currentTime: Long) {
            // Flakes are created with full alpha and scale 1, so during a delay of up to 399 ms
            // they are drawn motionless at their start position; movement begins once
            // elementElapsed is no longer negative.
            effect.elements.forEach { element ->
                val elementElapsed = currentTime - effect.startTime - element.startDelay
                
                if (elementElapsed < 0) return@forEach
                
                val elementProgress = (elementElapsed.toFloat() / element.elementDuration)
                    .coerceIn(0f, 1f)
                
                // 雪花飘落
                element.y = element.startY + (element.targetY - element.startY) * elementProgress
                // The fall runs from 0.5 × effectSize above the touch point to 1.5 × effectSize
                // below it, and sin(progress × 6π) adds three full swings of ±30 px. Rotation then
                // adds angularVelocity, between −2 and 2 degrees, per frame.
                element.x = element.startX + (sin(elementProgress * PI * 6) * 30).toFloat()
                
                // 雪花旋转
                element.rotation += element.angularVelocity
                
                // 透明度变化
                element.alpha = effect.effectOpacity * (1f - elementProgress * 0.7f)
            }
        }
        
        /**
         * 更新金币元素，包含下落、摆动、旋转和缩放
         */
        private fun updateGoldCoinElements(effect: AnimatedEffect, currentTime: Long) {
            // Coins start 2 × effectSize above the top edge and end 2 × effectSize below the
            // bottom, so they enter and leave outside the visible area.
            effect.elements.forEach { element ->
                val elementElapsed = currentTime - effect.startTime - element.startDelay
                
                if (elementElapsed < 0) return@forEach
                
                val elementProgress = (elementElapsed.toFloat() / element.elementDuration)
                    .coerceIn(0f, 1f)
                
                // 金币下落
                element.y = element.startY + (element.targetY - element.startY) * elementProgress
                
                // 轻微的水平摆动
                val swingAmplitude = 15f
                // Sway amplitude is 15 × 0.3 = 4.5 px, with 1.5 swings over the fall because the
                // sine runs to 3π. Rotation then adds 0.8 × angularVelocity, so −1.2 to 1.2
                // degrees per frame.
                element.x = element.startX + (sin(elementProgress * PI * 3) * swingAmplitude * 0.3f).toFloat()
                
                // 金币旋转
                element.rotation += element.angularVelocity * 0.8f
                
                // 缩放动画
                val scaleProgress = when {
                    elementProgress < 0.2f -> {
                        // 开始时快速扩大
                        sin(elementProgress / 0.2f * PI * 0.5).toFloat()
                    }
                    elementProgress < 0.8f -> {
                        // 中间保持稳定大小
                        1f
                    }
                    else -> {
                        // 结束时略微缩小
                        1f - ((elementProgress - 0.8f) / 0.2f * 0.3f)
                    }
                }
                // scaleProgress rises along a quarter sine over the first 20 %, holds at 1 until
                // 80 %, then drops linearly to 0.7. Mapped into 0.3 + 0.7 × scaleProgress, the
                // scale goes 0.3 → 1 → 0.79; progress 0.9 gives 0.85 and a scale of 0.895.
                val scale = 0.3f + 0.7f * scaleProgress
                element.scaleX = scale
                element.scaleY = scale
                
                // 透明度变化
                val alpha = when {
                    // Alpha fades in over the first 10 %, stays full until 70 %, then follows 1 −
                    // f²; at progress 0.85, f is 0.5 and alpha is 0.75 × effectOpacity.
                    elementProgress < 0.1f -> {
                        // 开始时淡入
                        elementProgress / 0.1f
                    }
                    elementProgress < 0.7f -> {
                        // 中间保持高亮度
                        1f
                    }
                    else -> {
                        // 结束时淡出
                        val fadeOut = (elementProgress - 0.7f) / 0.3f
                        1f - (fadeOut * fadeOut)
                    }
                }
                
                element.alpha = effect.effectOpacity * alpha
            }
        }
        
        /**
         * 创建魔法效果
         */
        private fun createMagicEffect(x: Float, y: Float) {
            // Uses the setting current at touch time; the effect then keeps that type for its
            // whole life.
            when (currentEffectType) {
                FingertipEffectType.SPARKLE -> createSparkleEffect(x, y)
                FingertipEffectType.RIPPLE -> createRippleWaveEffect(x, y)
                FingertipEffectType.BUBBLE -> createBubbleEffect(x, y)
                FingertipEffectType.LIGHTNING -> createLightningEffect(x, y)
                FingertipEffectType.SNOW -> createSnowEffect(x, y)
                FingertipEffectType.GOLD_COIN -> createGoldCoinEffect(x, y)
            }
        }
        
        /**
         * 创建闪光效果
         */
        private fun createSparkleEffect(centerX: Float, centerY: Float) {
            // Particle count is effectSize / 30, truncated and clamped to 8..20; the default 120
            // gives 4, which is raised to 8, and 20 is first reached at 600. Each particle lies at
            // a random angle within 0.8 × effectSize of the touch and is 15 % to 30 % of
            // effectSize in size.
            val particleCount = (effectSize / 30).toInt().coerceIn(8, 20)
            val effect = AnimatedEffect(
                type = FingertipEffectType.SPARKLE,
                startX = centerX,
                startY = centerY,
                effectSize = effectSize,
                effectOpacity = effectOpacity,
                effectDuration = effectDuration
            )
            
            for (i in 0 until particleCount) {
                val angle = Random.nextDouble(0.0, 2.0 * PI)
                val distance = Random.nextFloat() * effectSize * 0.8f
                val x = centerX + cos(angle).toFloat() * distance
                val y = centerY + sin(angle).toFloat() * distance
                val size = effectSize * 0.3f * (0.5f + Random.nextFloat() * 0.5f)
                
                // Scale starts at 0, so a particle stays invisible until its update begins after a
                // random 0–199 ms delay. Its angularVelocity of 180 to 900 is divided by 30 per
                // frame in updateSparkleElements.
                val element = EffectElement(
                    x = x,
                    y = y,
                    size = size,
                    alpha = effectOpacity,
                    scaleX = 0f,
                    scaleY = 0f,
                    color = getSparkleColor(),
                    startDelay = Random.nextLong(0L, 200L),
                    elementDuration = effectDuration,
                    angularVelocity = Random.nextFloat() * 720f + 180f // 快速旋转
                )
                effect.elements.add(element)
            }
            
            activeEffects.add(effect)
            limitActiveEffects()
        }

        /**
         * 创建涟漪效果
         */
        private fun createRippleWaveEffect(centerX: Float, centerY: Float) {
            // Ring count is effectSize / 60 clamped to 3..6, so the default 120 gives 2, which is
            // raised to 3. Every ring is centred on the touch with size 2 × effectSize.
            val rippleCount = (effectSize / 60).toInt().coerceIn(3, 6)
            val effect = AnimatedEffect(
                type = FingertipEffectType.RIPPLE,
                startX = centerX,
                startY = centerY,
                effectSize = effectSize,
                effectOpacity = effectOpacity,
                effectDuration = effectDuration
            )
            
            for (i in 0 until rippleCount) {
                val element = EffectElement(
                    x = centerX,
                    y = centerY,
                    size = effectSize * 2f, // 涟漪扩散范围
                    alpha = effectOpacity,
                    scaleX = 0f,
                    scaleY = 0f,
                    color = Color.parseColor("#4A90E2")
                )
                // The constructor leaves elementDuration at 0, and the update divides by it, so it
                // is set here. Ring i starts at i × 150 ms and lasts effectDuration + i × 200 ms;
                // with 1200, the third ring runs from 300 to 1900 ms.
                element.startDelay = i * 150L
                element.elementDuration = effectDuration + i * 200L // 逐个延长涟漪动画时长
                effect.elements.add(element)
            }
            activeEffects.add(effect)
            limitActiveEffects()
        }
        
        /**
         * 创建气泡效果
         */
        private fun createBubbleEffect(centerX: Float, centerY: Float) {
            // Bubble count is effectSize / 20 clamped to 8..18, so the default gives 6, which is
            // raised to 8. Bubbles spawn within 0.5 × effectSize of the touch and are 12 % to 30 %
            // of effectSize in size.
            val bubbleCount = (effectSize / 20).toInt().coerceIn(8, 18)
            val effect = AnimatedEffect(
                type = FingertipEffectType.BUBBLE,
                startX = centerX,
                startY = centerY,
                effectSize = effectSize,
                effectOpacity = effectOpacity,
                effectDuration = effectDuration
            )
            
            for (i in 0 until bubbleCount) {
                val angle = Random.nextDouble(0.0, 2.0 * PI)
                val distance = Random.nextFloat() * effectSize * 0.5f
                val x = centerX + cos(angle).toFloat() * distance
                val y = centerY + sin(angle).toFloat() * distance
                val size = effectSize * 0.3f * (0.4f + Random.nextFloat() * 0.6f)
                
                // targetY sets a rise of 2 × effectSize. Duration is effectDuration shifted by
                // −200 to +499 ms, so with 1200 each bubble lasts 1000 to 1699 ms, and the effect
                // lives until its slowest bubble ends.
                val element = EffectElement(
                    x = x,
                    y = y,
                    size = size,
                    alpha = effectOpacity,
                    scaleX = 0.2f,
                    scaleY = 0.2f,
                    color = getBubbleColor(),
                    targetX = x,
                    targetY = y - effectSize * 2f, // 气泡上升
                    elementDuration = effectDuration + Random.nextLong(-200L, 500L)
                )
                effect.elements.add(element)
            }
            
            activeEffects.add(effect)
            limitActiveEffects()
        }
        
        /**
         * 创建闪电效果
         */
        private fun createLightningEffect(centerX: Float, centerY: Float) {
            // Bolt count is effectSize / 50 clamped to 3..8, giving 3 at the default. The effect's
            // duration is effectDuration / 3 in integer division, and every bolt reuses it with a
            // 0–99 ms delay.
            val lightningCount = (effectSize / 50).toInt().coerceIn(3, 8)
            val effect = AnimatedEffect(
                type = FingertipEffectType.LIGHTNING,
                startX = centerX,
                startY = centerY,
                effectSize = effectSize,
                effectOpacity = effectOpacity,
                effectDuration = effectDuration / 3 // 闪电持续时间较短
            )
            
            for (i in 0 until lightningCount) {
                val angle = Random.nextFloat() * 360f
                val distance = Random.nextFloat() * effectSize * 0.4f
                // The random angle is in degrees. It is converted to radians for an offset of up
                // to 0.4 × effectSize and reused as the canvas rotation, so each bolt is turned
                // toward the direction of its offset.
                val x = centerX + cos(Math.toRadians(angle.toDouble())).toFloat() * distance
                val y = centerY + sin(Math.toRadians(angle.toDouble())).toFloat() * distance
                
                val element = EffectElement(
                    x = x,
                    y = y,
                    size = effectSize * 0.8f,
                    alpha = 0f,
                    rotation = angle,
                    color = Color.parseColor("#FFD700"),
                    startDelay = Random.nextLong(0L, 100L),
                    elementDuration = effect.effectDuration
                )
                effect.elements.add(element)
            }
            
            activeEffects.add(effect)
            limitActiveEffects()
        }
        
        /**
         * 创建雪花效果
         */
        private fun createSnowEffect(centerX: Float, centerY: Float) {
            // Flake count is effectSize / 15 clamped to 10..25, so the default gives 8, which is
            // raised to 10. Flakes spread ±0.75 × effectSize horizontally, all start on one row
            // 0.5 × effectSize above the touch, and are 6 % to 20 % of effectSize in size.
            val snowCount = (effectSize / 15).toInt().coerceIn(10, 25)
            val effect = AnimatedEffect(
                type = FingertipEffectType.SNOW,
                startX = centerX,
                startY = centerY,
                effectSize = effectSize,
                effectOpacity = effectOpacity,
                effectDuration = effectDuration
            )
            
            for (i in 0 until snowCount) {
                val startOffsetX = (Random.nextFloat() - 0.5f) * effectSize * 1.5f
                val x = centerX + startOffsetX
                val y = centerY - effectSize * 0.5f // 从点击点上方开始
                val size = effectSize * 0.2f * (0.3f + Random.nextFloat() * 0.7f)
                
                // Delays of 0–399 ms and durations of effectDuration −300 to +799 ms stagger the
                // fall; with 1200, a flake can end as late as 399 + 1999 ms, which keeps the
                // effect alive that long.
                val element = EffectElement(
                    x = x,
                    y = y,
                    size = size,
                    alpha = effectOpacity,
                    color = Color.WHITE,
                    rotation = Random.nextFloat() * 360f,
                    targetX = x,
                    targetY = centerY + effectSize * 1.5f, // 雪花飘落到点击点下方
                    startDelay = Random.nextLong(0L, 400L),
                    elementDuration = effectDuration + Random.nextLong(-300L, 800L),
                    angularVelocity = Random.nextFloat() * 4f - 2f
                )
                effect.elements.add(element)
            }
            
            activeEffects.add(effect)
            limitActiveEffects()
        }
        
        /**
         * 创建金币效果
         */
        private fun createGoldCoinEffect(centerX: Float, centerY: Float) {
            // Coin count is effectSize / 30 clamped to 5..15, giving 5 at the default. Unlike the
            // other effects, coins ignore the touch point and spawn at random x across the whole
            // screen width, which needs screenWidth and screenHeight to be set.
            val coinCount = (effectSize / 30).toInt().coerceIn(5, 15)
            val effect = AnimatedEffect(
                type = FingertipEffectType.GOLD_COIN,
                startX = centerX,
                startY = centerY,
                effectSize = effectSize,
                effectOpacity = effectOpacity,
                effectDuration = effectDuration
            )
            
            for (i in 0 until coinCount) {
                val startOffsetX = Random.nextFloat() * screenWidth
                val x = startOffsetX
                val y = -effectSize * 2f // 从屏幕顶部开始
                val size = effectSize * 0.8f * (0.7f + Random.nextFloat() * 0.3f)
                
                // Sizes are 56 % to 80 % of effectSize, delays 0–299 ms, and durations
                // effectDuration −100 to +399 ms. The angularVelocity of −1.5 to 1.5 is scaled by
                // 0.8 per frame in updateGoldCoinElements.
                val element = EffectElement(
                    x = x,
                    y = y,
                    size = size,
                    alpha = effectOpacity,
                    rotation = Random.nextFloat() * 360f,
                    color = getGoldCoinColor(),
                    targetX = x,
                    targetY = screenHeight + effectSize * 2f, // 金币下落到屏幕底部
                    startDelay = Random.nextLong(0L, 300L),
                    elementDuration = effectDuration + Random.nextLong(-100L, 400L),
                    velocityX = (Random.nextFloat() * 2f - 1f),
                    velocityY = Random.nextFloat() * 3f + 1.5f,
                    angularVelocity = Random.nextFloat() * 3f - 1.5f // 旋转速度
                )
                effect.elements.add(element)
            }
            
            activeEffects.add(effect)
            limitActiveEffects()
        }
        
        /**
         * 获取闪光颜色
         */
        private fun getSparkleColor(): Int {
            // A new array is built on every call, and one of its five colours is picked uniformly
            // for each particle.
            val colors = arrayOf(
                Color.WHITE,
                Color.YELLOW,
                Color.CYAN,
                Color.parseColor("#FFD700"),
                Color.parseColor("#FF69B4")
            )
            return colors[Random.nextInt(colors.size)]
        }
        
        /**
         * 获取气泡颜色
         */
        private fun getBubbleColor(): Int {
            // One of four colours is picked uniformly for each bubble.
            val colors = arrayOf(
                Color.parseColor("#87CEEB"),
                Color.parseColor("#98FB98"),
                Color.parseColor("#DDA0DD"),
                Color.parseColor("#F0E68C")
            )
            return colors[Random.nextInt(colors.size)]
        }
        
        /**
         * 获取金币颜色
         */
        private fun getGoldCoinColor(): Int {
            // One of five colours is picked uniformly for each coin and stored as the element
            // colour.
            val colors = arrayOf(
                Color.YELLOW,
                Color.parseColor("#FFD700"),  // 经典金色
                Color.parseColor("#FFA500"),  // 橙金色
                Color.parseColor("#FF8C00"),  // 深橙色
                Color.parseColor("#FF6347")   // 番茄色
            )
            return colors[Random.nextInt(colors.size)]
        }
        
        /**
         * 限制活动效果数量
         */
        private fun limitActiveEffects() {
            // 限制同时存在的效果数量，避免卡顿
            if (activeEffects.size > 10) {
                // Called right after every add, so the list never holds more than ten effects.
                // Index 0 is the oldest because new effects are appended, and it disappears
                // mid-animation.
                activeEffects.removeAt(0)
            }
        }
        
        /**
         * 绘制帧
         */
        fun drawFrame() {
            // Draws nothing until there is a holder and a known surface size. lockCanvas can
            // return null when the surface is not ready, and the finally block posts only a canvas
            // that was actually locked, even after an exception mid-draw.
            val holder = surfaceHolder ?: return
            if (screenWidth <= 0 || screenHeight <= 0) return
            
            var canvas: Canvas? = null
            try {
                canvas = holder.lockCanvas()
                if (canvas == null) return
                
                // The field is read once so the recycled check and the draw see the same bitmap. A
                // recycled bitmap draws no background for that frame, while a null one gives plain
                // black.
                val background = backgroundBitmap
                if (background != null) {
                    if (!background.isRecycled) {
                        // 绘制背景图片
                        drawBitmapCenterCrop(canvas, background)
                    }
                } else {
                    // 如果没有背景图片，绘制黑色背景
                    canvas.drawColor(Color.BLACK)
                }
                
                // 绘制魔法效果
                drawMagicEffects(canvas)
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "Error drawing frame: ${e.message}")
            } finally {
                canvas?.let {
                    holder.unlockCanvasAndPost(it)
                }
            }
        }
        
        /**
         * 绘制居中裁剪的位图
         */
        private fun drawBitmapCenterCrop(canvas: Canvas, bitmap: Bitmap) {
            // Center-crop: scale by the larger of the two ratios so the image covers the whole
            // surface, then centre it so the overflow falls off the edges. Example: a 1080 × 1080
            // image on a 1080 × 2400 surface gives ratios 1 and 2.22, so the scale is 2.22, the
            // width 2400, and left = (1080 − 2400) / 2 = −660.
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            
            // 计算缩放比例，确保图片能完全覆盖屏幕
            val scaleX = screenWidth.toFloat() / bitmapWidth
            val scaleY = screenHeight.toFloat() / bitmapHeight
            val scale = maxOf(scaleX, scaleY)
            
            // 计算缩放后的尺寸
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale
            
            // 计算居中位置
            val left = (screenWidth - scaledWidth) / 2f
            val top = (screenHeight - scaledHeight) / 2f
            
            // 绘制图片
            val sourceRect = Rect(0, 0, bitmapWidth, bitmapHeight)
            val destRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
            
            // The shared paint still carries the alpha of the last element drawn, so it is forced
            // opaque here.
            paint.alpha = 255
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint)
        }
        
        /**
         * 绘制魔法效果
         */
        private fun drawMagicEffects(canvas: Canvas) {
            // Effects draw in list order, so newer effects land on top of older ones.
            activeEffects.forEach { effect ->
                drawEffect(canvas, effect)
            }
        }
        
        /**
         * 绘制单个效果
         */
        private fun drawEffect(canvas: Canvas, effect: AnimatedEffect) {
            // Elements with zero alpha are skipped, which hides lightning bolts before their
            // delay. Each element is drawn around the origin after translate, rotate in degrees
            // and scale, and save/restore keeps those transforms from leaking to the next element.
            // The scale also multiplies stroke widths, so a ripple's 4 px stroke grows from 0
            // along with the ring.
            effect.elements.forEach { element ->
                if (element.alpha <= 0f) return@forEach
                
                canvas.save()
                
                // 应用变换
                canvas.translate(element.x, element.y)
                canvas.rotate(element.rotation)
                canvas.scale(element.scaleX, element.scaleY)
                
                // 根据类型绘制不同效果
                paint.reset()
                // reset clears the style, stroke width and text settings left by the previous
                // shape. Alpha is set after color because setting a colour also sets its alpha.
                paint.isAntiAlias = true
                paint.color = element.color
                paint.alpha = (element.alpha * 255).toInt().coerceIn(0, 255)
                
                when (effect.type) {
                    FingertipEffectType.SPARKLE -> {
                        drawStar(canvas, 0f, 0f, element.size / 2f, paint)
                    }
                    FingertipEffectType.RIPPLE -> {
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = 4f
                        canvas.drawCircle(0f, 0f, element.size / 2f, paint)
                    }
                    FingertipEffectType.BUBBLE -> {
                        paint.style = Paint.Style.FILL
                        canvas.drawCircle(0f, 0f, element.size / 2f, paint)
                        // 添加高光
                        paint.color = Color.WHITE
                        // The highlight is a small white circle up and to the left of centre,
                        // drawn at half the bubble's alpha.
                        paint.alpha = (element.alpha * 128).toInt().coerceIn(0, 255)
                        canvas.drawCircle(-element.size / 4f, -element.size / 4f, 
                                        element.size / 6f, paint)
                    }
                    FingertipEffectType.LIGHTNING -> {
                        // Lightning gets the full element size, not half, because drawLightning
                        // spans −size/2 to +size/2 by itself.
                        drawLightning(canvas, 0f, 0f, element.size, paint)
                    }
                    FingertipEffectType.SNOW -> {
                        drawSnowflake(canvas, 0f, 0f, element.size / 2f, paint)
                    }
                    FingertipEffectType.GOLD_COIN -> {
                        // The coin also receives the full size and derives its radius inside
                        // drawGoldCoin.
                        drawGoldCoin(canvas, 0f, 0f, element.size, paint)
                    }
                }
                
                canvas.restore()
            }
        }
        
        /**
         * 绘制星形
         */
        private fun drawStar(canvas: Canvas, centerX: Float, centerY: Float, 
                           radius: Float, paint: Paint) {
            // Builds a five-point star from ten vertices 36° apart, alternating between radius and
            // 0.4 × radius. The first vertex is at angle 0, so one point faces the positive x axis
            // before canvas rotation.
            val path = Path()
            val spikes = 5
            val outerRadius = radius
            val innerRadius = radius * 0.4f
            
            for (i in 0 until spikes * 2) {
                val angle = i * PI / spikes
                val r = if (i % 2 == 0) outerRadius else innerRadius
                val x = centerX + (cos(angle) * r).toFloat()
                val y = centerY + (sin(angle) * r).toFloat()
                
                if (i == 0) {
                    path.moveTo(x, y)
                } else {
                    path.lineTo(x, y)
                }
            }
            path.close()
            
            paint.style = Paint.Style.FILL
            canvas.drawPath(path, paint)
        }
        
        /**
         * 绘制雪花
         */
        private fun drawSnowflake(canvas: Canvas, centerX: Float, centerY: Float, 
                                radius: Float, paint: Paint) {
            // Six spokes 60° apart. At each tip, two branches of 0.3 × radius turn back toward the
            // centre at ±45° from the spoke, because their offsets are subtracted from the tip.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3f
            
            // 绘制6个方向的线条
            for (i in 0 until 6) {
                val angle = i * PI / 3
                val endX = centerX + (cos(angle) * radius).toFloat()
                val endY = centerY + (sin(angle) * radius).toFloat()
                
                canvas.drawLine(centerX, centerY, endX, endY, paint)
                
                // 绘制分支
                val branchLength = radius * 0.3f
                val branchAngle1 = angle + PI / 4
                val branchAngle2 = angle - PI / 4
                
                val branchEndX1 = endX - (cos(branchAngle1) * branchLength).toFloat()
                val branchEndY1 = endY - (sin(branchAngle1) * branchLength).toFloat()
                val branchEndX2 = endX - (cos(branchAngle2) * branchLength).toFloat()
                val branchEndY2 = endY - (sin(branchAngle2) * branchLength).toFloat()
                
                canvas.drawLine(endX, endY, branchEndX1, branchEndY1, paint)
                canvas.drawLine(endX, endY, branchEndX2, branchEndY2, paint)
            }
        }
        
        /**
         * 绘制闪电
         */
        private fun drawLightning(canvas: Canvas, centerX: Float, centerY: Float, 
                                radius: Float, paint: Paint) {
            // The size passed in is the element's full size, so the four-point zigzag spans y from
            // −size/2 to +size/2 and x from −size/4 to +size/4. The path is open and stroked 6 px
            // wide, so nothing is filled.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 6f
            
            // 折线：左上 -> 右 -> 左 -> 右下
            val path = Path()
            val quarter = radius / 4
            val half = radius / 2
            path.moveTo(centerX - quarter, centerY - half)
            
            val eighth = radius / 8
            path.lineTo(centerX + eighth, centerY - radius / 6)
            path.lineTo(centerX - eighth, centerY)
            path.lineTo(centerX + quarter, centerY + half)
            
            canvas.drawPath(path, paint)
        }
        
        /**
         * 绘制金币
         */
        private fun drawGoldCoin(canvas: Canvas, centerX: Float, centerY: Float, 
                               size: Float, paint: Paint) {
            // All parts are drawn opaque into an offscreen layer covering ±size around the centre,
            // and the layer is composited once with the element's alpha at restoreToCount. Without
            // it, the stacked circles would each blend at partial alpha and show through one
            // another. Each paint.color below resets the alpha to opaque, which is why the layer
            // carries it.
            val radius = size / 2f
            val coinLayer = canvas.saveLayerAlpha(RectF(centerX - size, centerY - size, centerX + size, centerY + size), paint.alpha)
            
            // 绘制金币阴影
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#B8860B")  // 深金色阴影
            // The shadow circle has radius + size / 20, so a ring size / 20 wide stays visible
            // around the rim.
            canvas.drawCircle(centerX, centerY, radius + size / 20f, paint)
            
            // 绘制金币外圈
            paint.color = Color.parseColor("#FFD700")  // 经典金色
            canvas.drawCircle(centerX, centerY, radius, paint)
            
            // 绘制内部高光区域
            paint.color = Color.parseColor("#FFF8DC")  // 玉米丝色高光
            // The inner circles use fixed fractions of size: the highlight at size / 2.5 and the
            // centre at size / 3.5, both inside the rim at size / 2.
            canvas.drawCircle(centerX, centerY, size / 2.5f, paint)
            
            // 绘制中心圆
            paint.color = Color.parseColor("#FFD700")
            canvas.drawCircle(centerX, centerY, size / 3.5f, paint)
            
            // 绘制边框
            paint.style = Paint.Style.STROKE
            // Stroke widths scale with size, so the outlines keep their proportion across effect
            // sizes.
            paint.strokeWidth = size / 25f
            paint.color = Color.parseColor("#8B4513")  // 马鞍棕色边框
            canvas.drawCircle(centerX, centerY, radius, paint)
            
            // 绘制内边框
            paint.strokeWidth = size / 35f
            paint.color = Color.parseColor("#B8860B")
            canvas.drawCircle(centerX, centerY, size / 2.5f, paint)
            
            // 绘制文字符号
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#8B4513")
            // textAlign centres the text horizontally, and the 0.15 × size offset moves the
            // baseline down so the glyph sits near the middle.
            paint.textSize = size * 0.4f
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText("B", centerX, centerY + size * 0.15f, paint)
            
            // 绘制四角圆点
            paint.color = Color.parseColor("#B8860B")
            // The four dots sit on the diagonals at ±size/3, well inside the layer bounds.
            val sparkleSize = size / 15f
            canvas.drawCircle(centerX - size/3f, centerY - size/3f, sparkleSize, paint)
            canvas.drawCircle(centerX + size/3f, centerY - size/3f, sparkleSize, paint)
            canvas.drawCircle(centerX - size/3f, centerY + size/3f, sparkleSize, paint)
            canvas.drawCircle(centerX + size/3f, centerY + size/3f, sparkleSize, paint)
            
            // 绘制中心小圆点
            paint.color = Color.parseColor("#FFF8DC")
            canvas.drawCircle(centerX, centerY, size / 20f, paint)
            
            // 绘制装饰线条
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = size / 50f
            paint.color = Color.parseColor("#B8860B")
            
            // 井字装饰
            val lineLength = size / 2.5f
            // Two horizontal lines at ±size/4 and two vertical lines at ±size/4 reach 0.4 × size
            // from the centre on each side. Their ends lie about 0.47 × size from the centre, just
            // inside the rim at size / 2.
            canvas.drawLine(centerX - lineLength, centerY - size/4f, centerX + lineLength, centerY - size/4f, paint)
            canvas.drawLine(centerX - lineLength, centerY + size/4f, centerX + lineLength, centerY + size/4f, paint)
            canvas.drawLine(centerX - size/4f, centerY - lineLength, centerX - size/4f, centerY + lineLength, paint)
            canvas.drawLine(centerX + size/4f, centerY - lineLength, centerX + size/4f, centerY + lineLength, paint)
            // Restoring to the saved count composites the layer with the element alpha and leaves
            // drawEffect's own save for its restore.
            canvas.restoreToCount(coinLayer)
        }
    }
}
