/*
 * Draws a live wallpaper: a background bitmap scaled to cover the surface, with a compass overlay
 * painted on top that turns with the device's orientation sensors. The service only creates
 * CompassEngine instances. Each engine reads its settings from MessengerUtil in onCreate and
 * builds the background and the overlay in onSurfaceChanged. While the wallpaper is visible, the
 * engine listens to sensors and runs a redraw loop of about 30 fps. Sensor events fill the shared
 * orientationAngles, updateCompassWallpaper throttles them into overlay rotation, and drawFrame
 * composes background and overlay. Most callbacks and the image loader check isDestroyed and
 * return once onDestroy has run.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import android.widget.Toast
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.compass.CompassOverlayView
import com.calnevia.wallpaper.model.CompassWallpaperData
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Each call to onCreateEngine returns a new CompassEngine, so per-wallpaper state lives in the
 * engine, while the keys in the companion object are shared by all engines and by both cleanup
 * methods.
 */
class CompassWallpaperService : WallpaperService() {
    
    // 壁纸数据Messenger传递键
    companion object {
        private const val TAG = "CompassWallpaperService"
        
        // 兼容性键名
        const val KEY_COMPASS_WALLPAPER_IMAGE_URL = "compass_wallpaper_image_url"
        /**
         * Legacy keys, read only when no CompassWallpaperData is stored under
         * "wallpaper_messenger_data". onCreate reads the image URL and the scrolling flag, and
         * createCompassOverlay reads the three colors.
         */
        const val KEY_COMPASS_ENABLE_SCROLLING = "compass_enable_scrolling"
        const val KEY_COMPASS_OUTER_RING_COLOR = "compass_outer_ring_color"
        const val KEY_COMPASS_INNER_RING_COLOR = "compass_inner_ring_color"
        const val KEY_COMPASS_TEXT_COLOR = "compass_text_color"
    }

    override fun onCreateEngine(): Engine {
        return CompassEngine()
    }
    
    /**
     * 清理壁纸数据，释放资源
     */
    fun cleanupWallpaperData() {
        // Engines read the legacy color keys again in createCompassOverlay on every surface
        // change, not only in onCreate. Removing the keys before that point leaves an engine with
        // a null background URL (gradient background), scrolling enabled and the overlay's own
        // default colors.
        try {
            // 清除静态数据
            MessengerUtil.remove("wallpaper_messenger_data")
            
            // 清除兼容性数据
            MessengerUtil.remove(KEY_COMPASS_WALLPAPER_IMAGE_URL)
            MessengerUtil.remove(KEY_COMPASS_ENABLE_SCROLLING)
            MessengerUtil.remove(KEY_COMPASS_OUTER_RING_COLOR)
            MessengerUtil.remove(KEY_COMPASS_INNER_RING_COLOR)
            MessengerUtil.remove(KEY_COMPASS_TEXT_COLOR)
            
            WallpaperLog.debug(TAG, "壁纸服务数据已清理")
        } catch (e: Exception) {
            // 捕获可能的异常，确保清理过程不会崩溃
            WallpaperLog.error(TAG, "清理壁纸服务数据时出错: ${e.message}")
        }
    }

    /**
     * The engine is also the SensorEventListener passed to registerListener, so a single
     * unregisterListener(this) removes every sensor it registered.
     */
    inner class CompassEngine : Engine(), SensorEventListener {

        /**
         * These are scratch buffers reused across events. rotationMatrix holds a 3x3 matrix, and
         * orientationAngles receives azimuth, pitch and roll in radians from
         * SensorManager.getOrientation. Only index 0, the azimuth, is read by
         * updateCompassWallpaper.
         */
        private val rotationMatrix = FloatArray(9)
        private val orientationAngles = FloatArray(3)
        /**
         * accelerometerReading holds the last raw accelerometer values and stays all zero until
         * the first accelerometer event. getRotationMatrix reports failure for a near-zero gravity
         * vector, so magnetometer events that arrive before then log a failure instead of
         * updating.
         */
        private val accelerometerReading = FloatArray(3)
        private val magnetometerReading = FloatArray(3)

        // 线程安全的UI操作处理器
        private var mainHandler = Handler(Looper.getMainLooper())

        private lateinit var sensorManager: SensorManager
        private var accelerometer: Sensor? = null
        private var magnetometer: Sensor? = null
        private var rotationVectorSensor: Sensor? = null
        /**
         * True when a rotation vector sensor exists, or when both accelerometer and magnetometer
         * exist. When it is false, registerSensorListeners registers nothing and the overlay keeps
         * its initial rotation.
         */
        private var hasSensor = false

        /**
         * Holds the last azimuth pushed to the overlay, in degrees from 0 up to but not including
         * 360. New readings are compared against it to drop changes of 0.5 degree or less.
         */
        private var currentAzimuth = 0f
        
        // 低通滤波器，用于减少抖动
        private val ALPHA = 0.15f // 低通滤波器系数
        /**
         * The rotation vector and magnetometer branches share this filter state, but only one of
         * those sensors is ever registered, so it holds one sensor's values. It keeps three
         * values, so rotation vector events with more components are filtered on x, y and z only,
         * and getRotationMatrixFromVector then derives the scalar part itself.
         */
        private val lowPassFilter = FloatArray(3)
        
        // 时间戳，用于控制更新频率
        private var lastTimestamp = 0L
        /**
         * Readings that arrive within 50 ms of the last accepted one are discarded rather than
         * queued, which gives at most about 20 overlay updates per second.
         */
        private val MIN_TIME_BETWEEN_UPDATES = 50L // 最小更新间隔（毫秒）

        private var surfaceHolder: SurfaceHolder? = null
        /**
         * Width and height come from onSurfaceChanged and are zero until it runs. Zero sizes make
         * loadImageForWallpaper, createDefaultWallpaper and createCompassOverlay return early.
         */
        private var width: Int = 0
        private var height: Int = 0
        private var visibleWidth: Int = 0  // 可见区域宽度
        /**
         * Set from onOffsetsChanged. When scrolling applies, drawBitmapCenterCrop maps 0 to the
         * image's left edge and 1 to its right edge.
         */
        private var xOffset: Float = 0f  // 水平偏移位置 0.0-1.0
        private var xOffsetStep: Float = 0f
        /**
         * Mirrors the last onVisibilityChanged call. drawFrame draws only while it is true, so
         * frames requested by the image loader or onOffsetsChanged before the wallpaper is visible
         * are dropped, and the first visible frame comes from drawRunnable.
         */
        private var drawingVisible = false
        private var isInitialized = false
        private var isDestroyed = false  // 销毁标志，防止回调中的空指针异常

        /**
         * The background this engine owns: either a mutable copy of the decoded image or a
         * generated gradient. resetState and onDestroy recycle it, and drawFrame needs it to be
         * non-null.
         */
        private var wallpaperBitmap: Bitmap? = null
        private var backgroundImageUrl: String? = null
        private var videoUrl: String? = null
        private var wallpaperMessengerData: CompassWallpaperData? = null
        /**
         * A View that is never attached to a window: createCompassOverlay measures and lays it
         * out, and drawFrame draws it straight onto the wallpaper canvas. While it is null, sensor
         * events are ignored and no frame is drawn.
         */
        private var compassOverlay: CompassOverlayView? = null

        private val drawHandler = Handler(Looper.getMainLooper())
        /**
         * The runnable reposts itself after each frame, so the loop continues until
         * removeCallbacks is called in onVisibilityChanged(false), onSurfaceDestroyed or
         * onDestroy.
         */
        private val drawRunnable: Runnable = object : Runnable {
            override fun run() {
                drawFrame()
                drawHandler.postDelayed(this, 33) // 约30fps
            }
        }

        /**
         * Defaults to true when neither data source supplies a value. When it is false,
         * drawBitmapCenterCrop always centres the image horizontally.
         */
        private var enableScrolling = true

        /**
         * The order of steps matters: resetState clears leftover state first, the settings are
         * read before initSensors, and isInitialized is set last. The settings are read only once,
         * here; the only values read again later are the legacy color keys, in
         * createCompassOverlay, when no CompassWallpaperData was found.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            
            // 确保服务的初始状态
            resetState()
            
            this.surfaceHolder = surfaceHolder
            
            // 直接获取静态数据，不使用Messenger
            wallpaperMessengerData = MessengerUtil.get("wallpaper_messenger_data") as? CompassWallpaperData
            
            // A stored CompassWallpaperData supplies every setting. The legacy keys are consulted
            // only when the value under this key is missing or, because of the as? cast, is of
            // another type.
            wallpaperMessengerData?.let { data ->
                backgroundImageUrl = data.backgroundImageUrl
                videoUrl = data.videoUrl
                enableScrolling = data.enableScrolling
                
                WallpaperLog.debug(TAG, "获取到壁纸数据: 背景URL=${backgroundImageUrl}, 滚动=${enableScrolling}, 类型=${data.wallpaperType}")
                
                // 罗盘颜色设置
                val outerRingColor = data.outerRingColor
                // These colors are only logged here; createCompassOverlay applies them from
                // wallpaperMessengerData.
                val innerRingColor = data.innerRingColor
                val textColor = data.textColor
                
                WallpaperLog.debug(TAG, "颜色设置: 外圈=$outerRingColor, 内圈=$innerRingColor, 文字=$textColor")
            } ?: run {
                // 如果没有找到完整数据，尝试从兼容模式获取
                backgroundImageUrl = MessengerUtil.get(KEY_COMPASS_WALLPAPER_IMAGE_URL) as? String
                // A missing key and a non-Boolean value both fall back to true.
                enableScrolling = MessengerUtil.get(KEY_COMPASS_ENABLE_SCROLLING) as? Boolean ?: true
                
                WallpaperLog.debug(TAG, "使用向后兼容模式获取数据: 背景URL=${backgroundImageUrl}, 滚动=${enableScrolling}")
            }
            
            // 初始化传感器
            initSensors()
            
            // 获取触摸事件以支持水平滚动动态壁纸
            setTouchEventsEnabled(true)
            
            isInitialized = true
            WallpaperLog.debug(TAG, "CompassEngine onCreate 完成")
        }
        
        /**
         * 重置服务状态，确保重新启动时不会有崩溃风险
         */
        private fun resetState() {
            // 重置所有服务状态
            hasSensor = false
            currentAzimuth = 0f
            lastTimestamp = 0
            // Zeroing the filter makes the next lowPass call seed itself from the raw reading
            // instead of blending it with stale values.
            lowPassFilter.fill(0f)
            drawingVisible = false
            width = 0
            height = 0
            xOffset = 0f
            xOffsetStep = 0f
            
            // 清理可能泄漏的资源
            wallpaperBitmap?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
            wallpaperBitmap = null
            compassOverlay = null
            
            // 标记为未初始化，避免处理回调
            isInitialized = false
            isDestroyed = false
            
            WallpaperLog.debug(TAG, "引擎状态已重置")
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.surfaceHolder = holder
            WallpaperLog.debug(TAG, "Surface已创建")
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            
            // 避免处理已销毁的服务
            if (isDestroyed) {
                WallpaperLog.debug(TAG, "服务已销毁，忽略Surface变化")
                return
            }

            // The fields must be set before loading, because loadImageForWallpaper and its Fresco
            // callbacks read width and height rather than these parameters.
            this.width = width
            this.height = height
            WallpaperLog.debug(TAG, "Surface尺寸变化: ${width}x${height}")

            // 加载背景图片
            if (!backgroundImageUrl.isNullOrBlank()) {
                // Loading is asynchronous, so the overlay created below can exist before the
                // background does. drawFrame draws nothing until both are non-null.
                loadImageForWallpaper(backgroundImageUrl)
            } else {
                createDefaultWallpaper(width, height)
            }

            // 创建指南针覆盖层
            createCompassOverlay(width, height)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)

            // 已销毁时不再处理
            if (isDestroyed) return

            drawingVisible = false
            // Stops the redraw loop, because the holder can no longer be locked. Sensor listeners
            // stay registered until onVisibilityChanged(false) or onDestroy.
            drawHandler.removeCallbacks(drawRunnable)
            
            // 安全地显示Toast，避免在销毁过程中使用Context
            if (!isDestroyed) {
                // The R.string.wallpaper_apply_over message is shown every time the surface is
                // destroyed while the engine is still alive.
                ToastUtil.showShort(this@CompassWallpaperService.getString(R.string.wallpaper_apply_over))
            }

            WallpaperLog.debug(TAG, "Surface已销毁")
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            
            // 避免处理已销毁的服务
            if (isDestroyed) {
                WallpaperLog.debug(TAG, "服务已销毁，忽略可见性变化")
                return
            }

            drawingVisible = visible
            WallpaperLog.debug(TAG, "可见性变化: $visible")

            // Sensors run only while the wallpaper is visible. Posting the runnable starts the 33
            // ms loop, and its first frame runs on the next pass of the main looper.
            if (visible) {
                registerSensorListeners()
                drawHandler.post(drawRunnable)
            } else {
                unregisterSensorListeners()
                drawHandler.removeCallbacks(drawRunnable)
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            
            // 防止重复销毁
            if (isDestroyed) return
            // The flag is set before any cleanup, so a drawRunnable or sensor callback already
            // queued on the main looper returns early instead of touching the recycled bitmap.
            isDestroyed = true
            
            WallpaperLog.debug(TAG, "CompassEngine onDestroy")
            
            try {
                // 取消传感器监听
                unregisterSensorListeners()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "取消传感器监听器时出错: ${e.message}")
            }
            
            // 清理Handler回调
            drawHandler.removeCallbacks(drawRunnable)
            
            // 释放资源
            try {
                wallpaperBitmap?.let { bitmap ->
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
                wallpaperBitmap = null
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "清理位图资源时出错: ${e.message}")
            }
            
            WallpaperLog.debug(TAG, "CompassEngine 销毁完成")
        }
        
        /**
         * 清理MessengerUtil中的壁纸数据
         */
        fun cleanupMessengerData() {
            // Removes the same six keys as the service's cleanupWallpaperData.
            try {
                // 清除静态数据
                MessengerUtil.remove("wallpaper_messenger_data")

                // 清除兼容性数据
                MessengerUtil.remove(KEY_COMPASS_WALLPAPER_IMAGE_URL)
                MessengerUtil.remove(KEY_COMPASS_ENABLE_SCROLLING)
                MessengerUtil.remove(KEY_COMPASS_OUTER_RING_COLOR)
                MessengerUtil.remove(KEY_COMPASS_INNER_RING_COLOR)
                MessengerUtil.remove(KEY_COMPASS_TEXT_COLOR)

                WallpaperLog.debug(TAG, "MessengerUtil数据已清理")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "清理MessengerUtil数据时出错: ${e.message}")
            }
        }

        override fun onOffsetsChanged(
            xOffset: Float, yOffset: Float,
            xOffsetStep: Float, yOffsetStep: Float,
            xPixelOffset: Int, yPixelOffset: Int
        ) {
            // 避免处理已销毁的服务
            if (isDestroyed) return
            
            // 保存偏移值用于绘制
            this.xOffset = xOffset
            this.xOffsetStep = xOffsetStep

            WallpaperLog.debug(TAG, "onOffsetsChanged: xOffset=$xOffset, yOffset=$yOffset")
            // Redraws at once so the background follows the swipe instead of waiting for the next
            // loop tick. drawFrame still returns unless the wallpaper is visible and both the
            // bitmap and the overlay are ready.
            drawFrame()
        }

        override fun onSensorChanged(event: SensorEvent) {
            // 避免处理已销毁的服务
            if (compassOverlay == null || isDestroyed) {
                WallpaperLog.debug(TAG, "传感器事件被忽略：compassOverlay为null或服务已销毁")
                return
            }

            WallpaperLog.debug(TAG, "收到传感器事件：类型=${event.sensor.type}, 值=${event.values.contentToString()}")

            try {
                // There are two paths to orientationAngles. The rotation vector gives a matrix
                // directly. Accelerometer events only store gravity, unfiltered, and each
                // magnetometer event recomputes the matrix from the latest stored gravity and the
                // filtered field.
                when (event.sensor.type) {
                    Sensor.TYPE_ROTATION_VECTOR -> {
                        // 应用低通滤波器
                        val filteredValues = lowPass(event.values, lowPassFilter)
                        
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, filteredValues)
                        SensorManager.getOrientation(rotationMatrix, orientationAngles)

                        WallpaperLog.debug(
                            TAG, "处理旋转矢量传感器数据：方位角=${orientationAngles[0]}"
                        )

                        updateCompassWallpaper()
                    }

                    Sensor.TYPE_ACCELEROMETER -> {
                        System.arraycopy(event.values, 0, accelerometerReading, 0, accelerometerReading.size)
                        WallpaperLog.debug(
                            TAG, "处理加速度计数据：${accelerometerReading.contentToString()}"
                        )
                    }

                    Sensor.TYPE_MAGNETIC_FIELD -> {
                        // 应用低通滤波器
                        val filteredValues = lowPass(event.values, lowPassFilter)
                        System.arraycopy(filteredValues, 0, magnetometerReading, 0, magnetometerReading.size)
                        WallpaperLog.debug(
                            TAG, "处理磁力计数据：${magnetometerReading.contentToString()}"
                        )

                        // Null is passed for the inclination matrix, which the azimuth does not
                        // need.
                        val success = SensorManager.getRotationMatrix(
                            rotationMatrix, null, accelerometerReading, magnetometerReading
                        )
                        if (success) {
                            SensorManager.getOrientation(rotationMatrix, orientationAngles)
                            WallpaperLog.debug(
                                TAG, "计算方向：方位角=${orientationAngles[0]}"
                            )
                            updateCompassWallpaper()
                        } else {
                            WallpaperLog.debug(TAG, "无法计算旋转矩阵")
                        }
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "处理传感器事件时出错: ${e.message}")
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // No need to handle
        }

        private fun initSensors() {
            try {
                // 初始化传感器管理器
                sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

                // 尝试获取旋转矢量传感器
                rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

                // The rotation vector sensor is preferred. The accelerometer and magnetometer are
                // looked up only when it is absent, so exactly one of the two paths can ever be
                // registered.
                if (rotationVectorSensor == null) {
                    // 如果没有旋转矢量传感器，尝试获取加速度计和磁力计
                    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                    hasSensor = (accelerometer != null && magnetometer != null)
                } else {
                    hasSensor = true
                }

                // Missing sensors only produce a toast: the wallpaper still draws its background
                // and an overlay that never turns.
                if (!hasSensor) {
                    WallpaperLog.debug(TAG, "设备没有指南针所需的传感器")
                    showToast(getString(R.string.compass_no_sensors))
                } else {
                    WallpaperLog.debug(TAG, "传感器初始化成功")
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "初始化传感器时出错: ${e.message}")
                hasSensor = false
            }
        }

        private fun registerSensorListeners() {
            if (hasSensor && !isDestroyed) {
                try {
                    WallpaperLog.debug(TAG, "注册传感器监听器")
                    rotationVectorSensor?.let {
                        sensorManager.registerListener(
                            this,
                            it,
                            SensorManager.SENSOR_DELAY_GAME
                        )
                        WallpaperLog.debug(TAG, "已注册旋转矢量传感器")
                    } ?: run {
                        // Both fallback sensors are registered independently. This branch runs
                        // only when hasSensor is true, which in the fallback case needs both
                        // sensors to be non-null.
                        accelerometer?.let {
                            sensorManager.registerListener(
                                this,
                                it,
                                SensorManager.SENSOR_DELAY_GAME
                            )
                            WallpaperLog.debug(TAG, "已注册加速度计传感器")
                        }
                        magnetometer?.let {
                            sensorManager.registerListener(
                                this,
                                it,
                                SensorManager.SENSOR_DELAY_GAME
                            )
                            WallpaperLog.debug(TAG, "已注册磁力计传感器")
                        }
                    }
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "注册传感器监听器时出错: ${e.message}")
                }
            } else {
                WallpaperLog.debug(TAG, "无法注册传感器监听器：没有可用的传感器或服务已销毁")
            }
        }

        private fun unregisterSensorListeners() {
            try {
                // The check covers onDestroy running when sensorManager was never assigned, for
                // example after getSystemService threw in initSensors.
                if (this::sensorManager.isInitialized) {
                    sensorManager.unregisterListener(this)
                    WallpaperLog.debug(TAG, "传感器监听器已取消注册")
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "取消注册传感器监听器时出错: ${e.message}")
            }
        }

        /**
         * While output[0] is exactly 0 the input passes through as a copy and is stored in
         * output. Otherwise each stored value moves ALPHA of the way toward the input and the
         * stored array itself is returned. For example, stored 10 and input 20 give 10 + 0.15 × 10
         * = 11.5.
         */
        private fun lowPass(input: FloatArray, output: FloatArray): FloatArray {
            if (output[0] == 0f) {
                System.arraycopy(input, 0, output, 0, minOf(input.size, output.size))
                return input.copyOf()
            }
            
            // Continuing the example with a constant input of 20 and a stored value of 10,
            // successive events give 11.5, 12.775 and 13.859, so each event closes 15% of the
            // remaining gap.
            for (i in 0 until minOf(input.size, output.size)) {
                output[i] = output[i] + ALPHA * (input[i] - output[i])
            }
            return output
        }

        /**
         * 根据最新方位角更新指南针，限制更新频率并忽略过小的变化
         */
        private fun updateCompassWallpaper() {
            if (isDestroyed || compassOverlay == null) return

            // lastTimestamp starts at 0, so the first reading after resetState always passes the
            // throttle.
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTimestamp < MIN_TIME_BETWEEN_UPDATES) {
                return
            }
            lastTimestamp = currentTime

            try {
                // 将弧度转换为0-360度
                val azimuthInDegrees = (Math.toDegrees(orientationAngles[0].toDouble()).toFloat() + 360f) % 360f

                WallpaperLog.debug(
                    TAG,
                    "更新指南针：当前方位角=$currentAzimuth, 新方位角=$azimuthInDegrees, 差值=${Math.abs(azimuthInDegrees - currentAzimuth)}"
                )

                // The difference is taken without wrap-around. A move from 359.8 to 0.1 counts as
                // 359.7 degrees and is applied, while a move from 10.0 to 10.4 is skipped.
                if (Math.abs(azimuthInDegrees - currentAzimuth) > 0.5) {
                    currentAzimuth = azimuthInDegrees

                    compassOverlay?.let { overlay ->
                        // 停止正在进行的动画并直接设置方位角
                        overlay.animator?.cancel()
                        // Normalizing again leaves a value that is already in 0..360 unchanged,
                        // for example 270 stays 270. The same value is written to both padding and
                        // currentRotation.
                        val normalizedAzimuth = (azimuthInDegrees % 360f + 360f) % 360f
                        overlay.padding = normalizedAzimuth
                        overlay.currentRotation = normalizedAzimuth
                        overlay.invalidate()
                    }

                    WallpaperLog.debug(TAG, "指南针已更新到新方位角：$azimuthInDegrees")
                    // The overlay is not attached to a window, so this drawFrame call is what puts
                    // the new rotation on screen.
                    drawFrame()
                } else {
                    WallpaperLog.debug(TAG, "方位角变化太小，跳过更新")
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "更新指南针时出错: ${e.message}")
            }
        }

        private fun createDefaultWallpaper(width: Int, height: Int) {
            // 避免处理已销毁的服务
            if (isDestroyed || width <= 0 || height <= 0) {
                WallpaperLog.debug(TAG, "无法创建默认壁纸：服务已销毁或尺寸无效")
                return
            }
            
            try {
                // 创建默认壁纸位图
                wallpaperBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                
                val canvas = Canvas(wallpaperBitmap!!)
    
                // 绘制背景（使用渐变）
                val drawableWidth = width.toFloat()
                val drawableHeight = height.toFloat()
    
                val gradient = LinearGradient(
                    0f, 0f, drawableWidth, drawableHeight,
                    intArrayOf(
                        Color.parseColor("#303F9F"), Color.parseColor("#1A237E")
                    ), null, Shader.TileMode.CLAMP
                )
    
                val paint = Paint()
                paint.shader = gradient
                canvas.drawRect(0f, 0f, drawableWidth, drawableHeight, paint)
    
                WallpaperLog.debug(TAG, "默认壁纸创建成功，尺寸: ${width}x${height}")
                // The bitmap matches the surface size, so drawBitmapCenterCrop scales it by 1 and
                // places it at 0,0, ignoring xOffset.
                drawFrame()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "创建默认壁纸时出错: ${e.message}")
            }
        }

        private fun loadImageForWallpaper(imageUrl: String?) {
            // A zero size means onSurfaceChanged has not run yet. createDefaultWallpaper then also
            // returns without creating a bitmap.
            if (imageUrl.isNullOrBlank() || width == 0 || height == 0) {
                WallpaperLog.debug(TAG, "图像URL为空或尺寸无效，创建默认壁纸")
                createDefaultWallpaper(width, height)
                return
            }
            
            // 避免处理已销毁的服务
            if (isDestroyed) {
                WallpaperLog.debug(TAG, "服务已销毁，跳过图像加载")
                return
            }
            
            try {
                WallpaperLog.debug(TAG, "正在加载背景图片: $imageUrl")
                
                // 使用安全的屏幕尺寸获取方法
                val screenWidth = DeviceUtil.getScreenWidth(baseContext)
                val screenHeight = DeviceUtil.getScreenHeight(baseContext)
                
                // 创建图像请求，按屏幕尺寸缩放
                val uri = Uri.parse(imageUrl)
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                requestBuilder.setResizeOptions(ResizeOptions(screenWidth, screenHeight))
                val imageRequest = requestBuilder.build()
                    
                // 获取图像管道并在主线程接收结果
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this@CompassWallpaperService)
                    .subscribe(object : BaseBitmapDataSubscriber() {
                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                            if (isDestroyed) return
                            
                            WallpaperLog.error(TAG, "加载图像失败: $imageUrl")
                            // On failure the gradient is built from the width and height current
                            // at that moment.
                            createDefaultWallpaper(width, height)
                        }
    
                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            // 安全检查
                            if (isDestroyed) {
                                WallpaperLog.debug(TAG, "服务已销毁，忽略图像加载结果")
                                return
                            }
                            
                            if (bitmap != null) {
                                WallpaperLog.debug(TAG, "成功加载背景图片，尺寸: ${bitmap.width}x${bitmap.height}")
                                try {
                                    // 创建位图副本并更新
                                    wallpaperBitmap = bitmap.copy(bitmap.config, true)
                                    drawFrame()
                                } catch (e: Exception) {
                                    WallpaperLog.error(TAG, "处理加载的图像时出错: ${e.message}")
                                    createDefaultWallpaper(width, height)
                                }
                            } else {
                                WallpaperLog.error(TAG, "背景图片加载结果为null")
                                createDefaultWallpaper(width, height)
                            }
                        }
                    }, UiThreadImmediateExecutorService.getInstance())
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载图像出错: ${e.message}")
                createDefaultWallpaper(width, height)
            }
        }

        private fun createCompassOverlay(width: Int, height: Int) {
            // 避免在已销毁状态下创建覆盖层
            if (isDestroyed || width <= 0 || height <= 0) {
                WallpaperLog.debug(TAG, "无法创建指南针覆盖层：服务已销毁或尺寸无效")
                return
            }
            
            try {
                WallpaperLog.debug(TAG, "创建指南针覆盖层：尺寸=${width}x${height}")

                // 创建指南针视图
                compassOverlay = CompassOverlayView(this@CompassWallpaperService)

                compassOverlay?.let { overlay ->
                    // 设置视图测量和布局
                    overlay.measure(width, height)
                    overlay.layout(0, 0, width, height)

                    // Colors come from wallpaperMessengerData when it is non-null, and each one is
                    // applied only if it is non-null. The legacy keys are read only when
                    // wallpaperMessengerData itself is null.
                    WallpaperLog.debug(TAG, "指南针覆盖层已创建：${compassOverlay != null}")

                    // 优先从新的数据格式获取颜色；没有新数据或其中没有文字颜色时，从旧格式获取
                    wallpaperMessengerData?.let { data ->
                        data.outerRingColor?.let { outerRingColor ->
                            overlay.setOuterRingColor(outerRingColor)
                            WallpaperLog.debug(TAG, "应用外圈颜色：$outerRingColor")
                        }

                        data.innerRingColor?.let { innerRingColor ->
                            overlay.setInnerRingColor(innerRingColor)
                            WallpaperLog.debug(TAG, "应用内圈颜色：$innerRingColor")
                        }

                        data.textColor?.let { textColor ->
                            overlay.setTextColor(textColor)
                            WallpaperLog.debug(TAG, "应用文字颜色：$textColor")
                        }
                    } ?: run {
                        // A legacy color is applied only when it is stored as an Int. A missing
                        // key or any other type leaves the overlay's own default.
                        MessengerUtil.get(KEY_COMPASS_OUTER_RING_COLOR).let { outerRingColor ->
                            if (outerRingColor is Int) {
                                overlay.setOuterRingColor(outerRingColor)
                                WallpaperLog.debug(TAG, "应用旧格式外圈颜色：$outerRingColor")
                            }
                        }

                        MessengerUtil.get(KEY_COMPASS_INNER_RING_COLOR).let { innerRingColor ->
                            if (innerRingColor is Int) {
                                overlay.setInnerRingColor(innerRingColor)
                                WallpaperLog.debug(TAG, "应用旧格式内圈颜色：$innerRingColor")
                            }
                        }

                        MessengerUtil.get(KEY_COMPASS_TEXT_COLOR).let { textColor ->
                            if (textColor is Int) {
                                overlay.setTextColor(textColor)
                                WallpaperLog.debug(TAG, "应用旧格式文字颜色：$textColor")
                            }
                        }
                    }
                }

                // 绘制一帧
                drawFrame()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "创建指南针覆盖层时出错: ${e.message}")
            }
        }

        private fun drawFrame() {
            // 检查绘制条件
            if (!drawingVisible || surfaceHolder == null || wallpaperBitmap == null || compassOverlay == null || isDestroyed) {
                return
            }

            try {
                // lockCanvas returns null when the surface is unavailable, and the frame is then
                // skipped. The background is drawn before the overlay so the compass sits on top.
                val canvas = surfaceHolder!!.lockCanvas()
                if (canvas != null) {
                    try {
                        // 绘制背景
                        drawBitmapCenterCrop(canvas, wallpaperBitmap!!, width, height)

                        // 绘制指南针
                        compassOverlay?.draw(canvas)
                    } finally {
                        // 确保画布始终被解锁，防止泄漏
                        surfaceHolder!!.unlockCanvasAndPost(canvas)
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "绘制帧时出错: ${e.message}")
            }
        }

        private fun drawBitmapCenterCrop(canvas: Canvas, bitmap: Bitmap, width: Int, height: Int) {
            // 计算缩放比例
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // 保持图像比例，确保填满屏幕
            val scale = Math.max(width.toFloat() / bitmapWidth.toFloat(), height.toFloat() / bitmapHeight.toFloat())

            // 计算实际缩放后的图像尺寸
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale
            
            // 根据xOffset计算水平偏移
            // xOffset 0.0 = 最左边, 0.5 = 中间, 1.0 = 最右边
            val xPos = if (enableScrolling && scaledWidth > width) {
                // 当启用动态滚动且缩放后的宽度大于屏幕宽度时，根据xOffset调整位置
                -(xOffset * (scaledWidth - width))
            } else {
                // 否则居中显示
                (width - scaledWidth) / 2
            }
            // There is no vertical scrolling, so any extra height is cropped equally from the top
            // and the bottom.
            val yPos = (height - scaledHeight) / 2

            WallpaperLog.debug(
                TAG,
                "绘制背景: 目标尺寸=${width}x${height}, 图片尺寸=${bitmapWidth}x${bitmapHeight}, " +
                "缩放比=$scale, 缩放后=${scaledWidth}x${scaledHeight}, 偏移=($xPos, $yPos), " +
                "xOffset=$xOffset, 启用滚动=$enableScrolling"
            )

            // 创建源图像矩形
            val srcRect = Rect(0, 0, bitmapWidth, bitmapHeight)
            // 创建目标矩形
            val destRect = RectF(xPos, yPos, xPos + scaledWidth, yPos + scaledHeight)

            // 绘制图像
            canvas.drawBitmap(bitmap, srcRect, destRect, null)
        }

        /**
         * 安全地显示Toast消息，确保在主线程上执行
         */
        private fun showToast(message: String) {
            // Posting to the main looper lets the method be called from any thread. The service is
            // used as the Toast context.
            mainHandler.post {
                Toast.makeText(this@CompassWallpaperService, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
