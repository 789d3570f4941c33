/*
 * Draws a live wallpaper that shifts a background image and a foreground image against device
 * tilt, giving a parallax effect. Each engine registers for accelerometer events and low-pass
 * filters them into xPos/yPos in [-1, 1], and a render thread redraws about every 16 ms using
 * those values. Image sources are read from MessengerUtil on a separate thread. Each image is
 * decoded (Fresco for "http" sources, BitmapFactory for file paths), capped at 2048 pixels and
 * stored under the engine lock. The render thread starts once, on the first load result, failure
 * or no-data path, so frames can be black until bitmaps arrive.
 */
package com.calnevia.wallpaper.interact.gravity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calnevia.wallpaper.interact.InteractData
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import kotlin.math.max
import kotlin.math.min

class GravityWallpaperService : WallpaperService() {

    /**
     * GRAVITY_SERVICE_DATA is the key loadWallpaperImages uses to fetch the InteractData from
     * MessengerUtil.
     */
    companion object {
        const val TAG = "GravityWallpaperService_Log"
        const val GRAVITY_SERVICE_DATA = "gravity_service_data"

        // 启动壁纸服务
        fun newInstance(context: Context, interactData: InteractData) {
            WallpaperDynamicUtil.startInteractiveWallpaperService(context, GravityWallpaperService::class.java, interactData)
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Each call returns a new engine with its own sensor registration, bitmaps and render thread.
     */
    override fun onCreateEngine(): Engine {
        return GravityWallpaperEngine()
    }

    inner class GravityWallpaperEngine : Engine(), SensorEventListener {
        /**
         * Assigned in initSensor from onCreate, and onDestroy reads it, so onCreate must have run
         * first. accelerometer stays null without a sensor; then no listener is registered and
         * xPos/yPos stay 0, leaving both layers centered.
         */
        private lateinit var sensorManager: SensorManager
        private var accelerometer: Sensor? = null

        /**
         * Written by the load callbacks under the engine lock and read by the render thread
         * without it; a null bitmap means drawFrame skips that layer.
         */
        private var backgroundBitmap: Bitmap? = null
        private var foregroundBitmap: Bitmap? = null

        private var screenWidth = 0
        private var screenHeight = 0

        /**
         * Created at most once per engine by startRenderingIfReady; onDestroy stops and joins it.
         */
        private var renderThread: RenderThread? = null
        private var renderSurface: SurfaceHolder? = null
        /**
         * Guarded by the engine's monitor; once true, arriving bitmaps are recycled and no render
         * thread is started.
         */
        private var destroyed = false

        // 位移系数
        private val backgroundScaleFactor = 1.2f
        /**
         * Layer size relative to the screen. At 1.2 the background is 20% larger than the screen,
         * leaving 10% of each dimension per side to move. The foreground offset in drawFrame comes
         * from the background bound, so this factor sets only the foreground size.
         */
        private val foregroundScaleFactor = 1.05f

        // 运动状态
        private var xPos = 0f
        /**
         * Written by onSensorChanged on the sensor callback thread and read by drawFrame on the
         * render thread. xMax/yMax are refreshed every frame with the background bound.
         */
        private var yPos = 0f
        private var xMax = 0f
        private var yMax = 0f

        /**
         * Each sensor event moves the filtered value 20% of the way toward the raw reading.
         * lastX/lastY keep the filtered values between events, starting at 0.
         */
        private val alpha = 0.2f  // 滤波系数
        private var lastX = 0f
        private var lastY = 0f

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            renderSurface = surfaceHolder
            // The holder is stored before loading so the render thread can draw. Loading runs on
            // its own thread so network fetches and file decoding stay off the engine's thread.
            initSensor()
            // 在后台线程加载配置和图片
            Thread { loadImagesAfterDelay(this) }.start()
        }

        /**
         * Runs on the loader's thread. The destroyed check and the assignment share the engine
         * lock with onDestroy, so a bitmap arriving after destroy is recycled instead of kept.
         * startRenderingIfReady is called outside the block and takes the same lock itself.
         */
        fun onBackgroundImageLoaded(engine: GravityWallpaperEngine, bitmap: Bitmap) {
            WallpaperLog.debug(TAG, "Background image loaded successfully: ${bitmap.width}x${bitmap.height}")
            synchronized(engine) {
                if (engine.destroyed) {
                    bitmap.recycle()
                    return
                }
                engine.backgroundBitmap = bitmap
            }
            engine.startRenderingIfReady()
        }

        /**
         * Same contract as onBackgroundImageLoaded, for the foreground layer.
         */
        fun onForegroundImageLoaded(engine: GravityWallpaperEngine, bitmap: Bitmap) {
            WallpaperLog.debug(TAG, "Foreground image loaded successfully: ${bitmap.width}x${bitmap.height}")
            synchronized(engine) {
                if (engine.destroyed) {
                    bitmap.recycle()
                    return
                }
                engine.foregroundBitmap = bitmap
            }
            engine.startRenderingIfReady()
        }

        fun loadImagesAfterDelay(engine: GravityWallpaperEngine) {
            try {
                // Waits 100 ms before reading the data. An exception escaping the load, including
                // interruption of the sleep, is only printed and starts no rendering on this path.
                Thread.sleep(100)
                engine.loadWallpaperImages()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onDestroy() {
            // Order matters. The flag is set first so pending loads drop their bitmaps. The render
            // thread is then stopped and joined, blocking for up to one frame plus its sleep,
            // before the bitmaps are recycled, so a frame in progress never draws a recycled
            // bitmap.
            synchronized(this) { destroyed = true }
            renderThread?.stopRendering()
            renderThread?.join()

            sensorManager.unregisterListener(this)

            backgroundBitmap?.recycle()
            foregroundBitmap?.recycle()

            super.onDestroy()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // Used as the decode target for local files in loadImage; drawFrame overwrites these
            // from the canvas every frame.
            screenWidth = width
            screenHeight = height
        }

        private fun initSensor() {
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            accelerometer?.let {
                sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
            }
        }

        private fun loadWallpaperImages() {
            // 从MessengerUtil获取数据
            val gravityData = MessengerUtil.get(GRAVITY_SERVICE_DATA) as? InteractData

            // With no data, or with both URLs null, rendering starts at once on a black
            // background. Otherwise each present URL loads independently, and rendering starts
            // with whichever finishes or fails first, so one layer can appear before the other.
            if (gravityData == null) {
                WallpaperLog.debug(TAG, "No gravity data found, starting with black background")
                // 即使没有图片数据，也要启动渲染线程，显示黑色背景
                startRenderingIfReady()
                return
            }

            WallpaperLog.debug(TAG, "Loading gravity wallpaper - backgroundUrl: ${gravityData.backgroundUrl}, foregroundUrl: ${gravityData.foregroundUrl}")

            // 记录是否有图片需要加载
            var hasImagesToLoad = false

            gravityData.backgroundUrl?.let {
                hasImagesToLoad = true
                WallpaperLog.debug(TAG, "Starting to load background image")
                loadImage(it) { bitmap -> onBackgroundImageLoaded(this@GravityWallpaperEngine, bitmap) }
            }

            gravityData.foregroundUrl?.let {
                hasImagesToLoad = true
                WallpaperLog.debug(TAG, "Starting to load foreground image")
                loadImage(it) { bitmap -> onForegroundImageLoaded(this@GravityWallpaperEngine, bitmap) }
            }

            // 如果没有要加载的图片，直接启动黑色背景渲染
            if (!hasImagesToLoad) {
                WallpaperLog.debug(TAG, "No images to load, starting rendering with black background")
                startRenderingIfReady()
            }
        }

        // 计算图片采样率
        private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            // Doubles the sample size while half of each side, divided by it, still reaches the
            // target, so the decoded image is never smaller than the target. Example: a 4320x7680
            // image against 1080x1920 has halves 2160x3840. Both pass at 1 and at 2, but 540 <
            // 1080 fails at 4, so the result is 4 and the decode is 1080x1920. An image within the
            // target in both sides gets 1.
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2

                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }

        /**
         * Sources starting with "http" go through Fresco, and anything else is read as a file
         * path. The callback takes a bitmap the engine then owns. Every failure path calls
         * startRenderingIfReady so the wallpaper still draws.
         */
        private fun loadImage(url: String, callback: (Bitmap) -> Unit) {
            try {
                WallpaperLog.debug(TAG, "Loading image from: $url")

                if (url.startsWith("http")) {
                    // 网络图片处理
                    val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .build()

                    // The subscriber runs on CallerThreadExecutor, so its callbacks execute on
                    // whichever thread delivers the result.
                    val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)

                    dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            bitmap?.let { originalBitmap ->
                                try {
                                    // The bitmap handed to BaseBitmapDataSubscriber stays owned by
                                    // the pipeline and is released after this callback, so the
                                    // engine keeps a mutable copy instead.
                                    val copyBitmap = originalBitmap.copy(originalBitmap.config, true)
                                    if (copyBitmap != null) {
                                        WallpaperLog.debug(TAG, "Network image loaded successfully: ${copyBitmap.width}x${copyBitmap.height}")

                                        // 处理大图 - 如果图片超过2048，进行缩放
                                        val maxDimension = 2048
                                        // Caps the longer side at 2048. The copy is recycled only
                                        // after the scaled bitmap has been created.
                                        if (copyBitmap.width > maxDimension || copyBitmap.height > maxDimension) {
                                            val scaledBitmap = scaleBitmap(copyBitmap, maxDimension)
                                            copyBitmap.recycle()
                                            callback(scaledBitmap)
                                        } else {
                                            callback(copyBitmap)
                                        }
                                    } else {
                                        WallpaperLog.debug(TAG, "Failed to copy bitmap from URL: $url")
                                        startRenderingIfReady()
                                    }
                                } catch (e: Exception) {
                                    WallpaperLog.debug(TAG, "Error processing bitmap: ${e.message}")
                                    e.printStackTrace()
                                    startRenderingIfReady()
                                }
                            } ?: run {
                                WallpaperLog.debug(TAG, "Failed to load bitmap from URL: $url")
                                startRenderingIfReady()
                            }
                        }

                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                            WallpaperLog.debug(TAG, "Failed to load image from URL: $url")
                            startRenderingIfReady()
                        }
                    }, CallerThreadExecutor.getInstance())
                } else {
                    // 本地图片处理
                    WallpaperLog.debug(TAG, "Loading image from local path: $url")

                    // The first pass with inJustDecodeBounds fills only outWidth/outHeight without
                    // allocating pixels. The second pass decodes with the computed sample size,
                    // and a null result goes to the failure branch.
                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(url, options)  // 先获取图片尺寸信息
                    options.inJustDecodeBounds = false

                    // 获取屏幕尺寸，确保有默认值
                    val targetWidth = if (screenWidth > 0) screenWidth else 1080  // 默认宽度
                    // Loading can run before onSurfaceChanged, leaving the size at 0; 1080x1920 is
                    // used then.
                    val targetHeight = if (screenHeight > 0) screenHeight else 1920  // 默认高度
                    WallpaperLog.debug(TAG, "loadImage targetWidth:$targetWidth, targetHeight:$targetHeight")

                    // 计算采样率
                    options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight)

                    // 加载压缩后的图片
                    val bitmap = BitmapFactory.decodeFile(url, options)
                    if (bitmap != null) {
                        // 确保图片不会太大 - 如果仍然超过2048，进行缩放
                        val maxDimension = 2048
                        // Power-of-two sampling keeps at least the target size, so a large image
                        // can still exceed 2048 and is capped again here.
                        val finalBitmap = if (bitmap.width > maxDimension || bitmap.height > maxDimension) {
                            val scaledBitmap = scaleBitmap(bitmap, maxDimension)
                            bitmap.recycle()
                            scaledBitmap
                        } else {
                            bitmap
                        }

                        callback(finalBitmap)
                    } else {
                        WallpaperLog.debug(TAG, "Failed to load bitmap from path: $url")
                        startRenderingIfReady()
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.debug(TAG, "Exception loading image: ${e.message}")
                e.printStackTrace()
                startRenderingIfReady()
            }
        }

        // 缩放bitmap到指定最大尺寸
        internal fun scaleBitmap(bitmap: Bitmap, maxDimension: Int): Bitmap {
            // Uses the smaller ratio so both sides fit within maxDimension while the aspect ratio
            // is kept, and the sizes are truncated by toInt. Example: 4096x3072 at 2048 gives
            // ratios 0.5 and 0.667, so 0.5 and 2048x1536. A bitmap that already fits is returned
            // as the same object, but the callers here call this only when a side is over the
            // limit.
            val width = bitmap.width
            val height = bitmap.height

            if (width <= maxDimension && height <= maxDimension) {
                return bitmap
            }

            val scale = min(maxDimension.toFloat() / width, maxDimension.toFloat() / height)
            val newWidth = (width * scale).toInt()
            val newHeight = (height * scale).toInt()

            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }

        // 启动渲染线程
        @Synchronized
        internal fun startRenderingIfReady() {
            // Locked on the engine, the null check keeps it to one render thread even though
            // several callbacks and failure paths call this. It starts whether or not any bitmap
            // has loaded.
            if (renderThread == null && !destroyed) {
                WallpaperLog.debug(TAG, "Starting render thread. Background bitmap: ${backgroundBitmap != null}, Foreground bitmap: ${foregroundBitmap != null}")
                renderThread = RenderThread()
                renderThread?.start()
            }
        }

        override fun onSensorChanged(event: SensorEvent) {
            // Readings are filtered, then divided by 8, so a filtered value of ±8 or more gives
            // the full offset after clamping. Example: a steady x reading of 4 filters toward 4,
            // giving fx = 0.5 and xPos = -0.5, which moves the background left by half its bound.
            // X is negated and y is not.
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val rawX = event.values[0]
                val rawY = event.values[1]

                // 低通滤波
                lastX = lastX + alpha * (rawX - lastX)
                lastY = lastY + alpha * (rawY - lastY)

                // 归一化到[-1, 1]
                val maxTilt = 8f  // 设定最大倾斜值
                val fx = (lastX / maxTilt).coerceIn(-1f, 1f)
                val fy = (lastY / maxTilt).coerceIn(-1f, 1f)

                // X方向反向移动
                xPos = -fx
                yPos = fy
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        // 渲染线程
        inner class RenderThread : Thread() {
            /**
             * Volatile so the render thread sees the write made by stopRendering on onDestroy's
             * thread. The loop ends after finishing its current frame and sleep.
             */
            @Volatile
            private var running = true

            /**
             * Sleeps 16 ms after each frame, so draw time lowers the real rate below 60 per
             * second. An interrupt is printed and the loop keeps going; only running ends it.
             */
            override fun run() {
                while (running) {
                    renderFrame()
                    try {
                        sleep(16) // ~60 FPS
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

            fun stopRendering() {
                running = false
            }
        }

        /**
         * lockCanvas returns null while the surface is not ready, and then nothing is drawn. The
         * canvas is unlocked in finally only when one was obtained.
         */
        private fun renderFrame() {
            val holder = renderSurface ?: return
            var canvas: Canvas? = null

            try {
                canvas = holder.lockCanvas()
                canvas?.let { drawFrame(it) }
            } catch (e: Exception) {
                WallpaperLog.debug(TAG, "Exception in renderFrame: ${e.message}")
                e.printStackTrace()
            } finally {
                canvas?.let {
                    try {
                        holder.unlockCanvasAndPost(it)
                    } catch (e: Exception) {
                        WallpaperLog.debug(TAG, "Error unlocking canvas: ${e.message}")
                    }
                }
            }
        }

        private fun drawFrame(canvas: Canvas) {
            // 清空画布 - 始终用黑色作为背景色
            canvas.drawColor(Color.BLACK)

            // 重新获取最新的屏幕尺寸
            screenWidth = canvas.width
            // Taken from the canvas each frame, so the layout follows the current surface size.
            screenHeight = canvas.height

            // 计算移动边界
            val bgScale = backgroundScaleFactor
            val fgScale = foregroundScaleFactor

            // 背景图片的移动边界
            val bgXMax = (screenWidth * (bgScale - 1f)) / 2f
            // Half of the extra size. Example: on 1080x2400 at 1.2, bgXMax = 108 and bgYMax = 240.
            val bgYMax = (screenHeight * (bgScale - 1f)) / 2f

            // 更新最大移动距离（使用背景的最大值）
            xMax = bgXMax
            yMax = bgYMax

            // 背景图片移动 - 先绘制
            val bgMoveX = xPos * bgXMax
            val bgMoveY = yPos * bgYMax

            // 前景图片移动幅度为背景的一半
            val fgMoveX = xPos * bgXMax * 0.5f
            // The foreground moves half as far as the background, which creates the depth effect.
            // With the numbers above it moves at most 54 and 120.
            val fgMoveY = yPos * bgYMax * 0.5f

            // 绘制背景图片（如果没有图片则只显示黑色背景）
            backgroundBitmap?.let { bgBitmap ->
                if (!bgBitmap.isRecycled) {
                    try {
                        val matrix = Matrix()

                        // 计算缩放比例
                        val scaleX = (screenWidth * bgScale) / bgBitmap.width
                        // Cover fit: the larger ratio makes the image fill at least 1.2 times the
                        // screen on both axes, cropping the excess on one of them. Example: a
                        // 1000x1000 bitmap on 1080x2400 gets scaleX 1.296 and scaleY 2.88. It is
                        // scaled to 2880x2880, so centerX is -900 and centerY is -240.
                        val scaleY = (screenHeight * bgScale) / bgBitmap.height
                        val scale = max(scaleX, scaleY)

                        // 计算缩放后的图片尺寸
                        val scaledWidth = bgBitmap.width * scale
                        val scaledHeight = bgBitmap.height * scale

                        // 计算居中偏移
                        val centerX = (screenWidth - scaledWidth) / 2f
                        val centerY = (screenHeight - scaledHeight) / 2f

                        // 应用变换：缩放 -> 居中 -> 移动
                        matrix.postScale(scale, scale)
                        // postTranslate follows postScale, so the tilt offset is applied in screen
                        // pixels, not bitmap pixels.
                        matrix.postTranslate(centerX + bgMoveX, centerY + bgMoveY)

                        canvas.drawBitmap(bgBitmap, matrix, null)

                    } catch (e: Exception) {
                        WallpaperLog.debug(TAG, "Error drawing background: ${e.message}")
                    }
                }
            }

            // 绘制前景图片（如果没有图片则不显示前景）
            foregroundBitmap?.let { fgBitmap ->
                if (!fgBitmap.isRecycled) {
                    try {
                        val matrix = Matrix()

                        // 计算缩放比例
                        val scaleX = (screenWidth * fgScale) / fgBitmap.width
                        // Same fit as the background at 1.05. The foreground is drawn second, so
                        // it sits on top and the background shows only where the foreground is
                        // transparent.
                        val scaleY = (screenHeight * fgScale) / fgBitmap.height
                        val scale = max(scaleX, scaleY)

                        // 计算缩放后的图片尺寸
                        val scaledWidth = fgBitmap.width * scale
                        val scaledHeight = fgBitmap.height * scale

                        // 计算居中偏移
                        val centerX = (screenWidth - scaledWidth) / 2f
                        val centerY = (screenHeight - scaledHeight) / 2f

                        // 应用变换：缩放 -> 居中 -> 移动
                        matrix.postScale(scale, scale)
                        matrix.postTranslate(centerX + fgMoveX, centerY + fgMoveY)

                        canvas.drawBitmap(fgBitmap, matrix, null)

                    } catch (e: Exception) {
                        WallpaperLog.debug(TAG, "Error drawing foreground: ${e.message}")
                    }
                }
            }
        }
    }
}
