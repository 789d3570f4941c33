/*
 * Runs a live wallpaper that plays either a muted, looping video or a two-layer parallax image
 * scene. The choice depends on the InteractData that MessengerUtil returns under
 * THREED_SERVICE_DATA. The video engine creates its player when the surface is created and
 * releases it when the surface is destroyed. The image engine loads a background and a foreground
 * bitmap, either by download or by decoding a local file. A RenderThread then redraws them in a
 * loop, reading rotation angles that the accelerometer listener and the touch handlers write.
 * Damping shrinks those angles while no finger is down, and onDestroy stops and joins the thread
 * before it recycles the bitmaps.
 */
package com.calnevia.wallpaper.interact.threed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder

import com.calnevia.wallpaper.interact.InteractData
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog

import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import java.util.Collections

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min

class ThirdWallpaperService : WallpaperService() {
    companion object {
        const val TAG = "3DWallpaperService_Log"
        /**
         * Key for the InteractData that onCreateEngine, the video player setup and the image
         * loader each read again from MessengerUtil.
         */
        const val THREED_SERVICE_DATA = "threed_service_data"
        /**
         * Creates no instance of this class; it passes the class and the data to
         * WallpaperDynamicUtil.startInteractiveWallpaperService and returns nothing.
         */
        fun newInstance(context: Context, interactData: InteractData){
            WallpaperDynamicUtil.startInteractiveWallpaperService(context, ThirdWallpaperService::class.java, interactData)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A failed Fresco initialization is caught and logged, so the service still goes on to
        // create engines.
        try {
            Fresco.initialize(applicationContext)
        } catch (e: Exception) {
            WallpaperLog.debug(TAG, "Fresco initialization: ${e.message}")
        }
    }


    /**
     * Chosen each time the system asks for an engine: a non-empty videoUrl gives the video engine,
     * and anything else gives the image engine, including missing data, data of another type or a
     * videoUrl of "".
     */
    override fun onCreateEngine(): Engine {
        val interactData = MessengerUtil.get(THREED_SERVICE_DATA) as? InteractData
        val videoUrl = interactData?.videoUrl
        return if (!videoUrl.isNullOrEmpty()) {
            VideoWallpaperEngine()
        } else {
            ThreeDWallpaperEngine()
        }
    }

    inner class VideoWallpaperEngine: Engine(){
        private var exoPlayer: SimpleExoPlayer? = null
        private var isSurfaceCreated = false

        /**
         * Reads the data again when the surface is created, so the URL it plays is the one stored
         * at that moment, not the one seen in onCreateEngine.
         */
        private fun initializeExoPlayer(holder: SurfaceHolder) {
            try {
                val interactData = MessengerUtil.get(THREED_SERVICE_DATA) as? InteractData
                val videoUrl = interactData?.videoUrl
                if (videoUrl.isNullOrEmpty()) {
                    WallpaperLog.error(TAG,"Video URL is null or empty")
                    return
                }
                WallpaperLog.error(TAG,"Video URL: $videoUrl")
                val player = SimpleExoPlayer.Builder(this@ThirdWallpaperService.applicationContext).build()
                // Stored before any further setup, so a player that throws partway through
                // configuration is still freed by releaseExoPlayer.
                exoPlayer = player
                // Mute playback
                player.volume = 0f

                // Attach the wallpaper surface as video output
                player.setVideoSurface(holder.surface)
                // Loop the video
                player.repeatMode = Player.REPEAT_MODE_ALL
                // DefaultDataSourceFactory serves local and content URIs itself and passes network
                // URIs to this HTTP factory.
                val bandwidthMeter = DefaultHttpDataSource.Factory()
                val dataSourceFactory = DefaultDataSourceFactory(this@ThirdWallpaperService.applicationContext, bandwidthMeter)
                val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
                val extractorsFactory = DefaultExtractorsFactory()
                // A progressive source plays a single media file; this setting fixes how many
                // bytes the loader reads between checks on whether to keep loading.
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem)
                // Replaces the playlist with this one source; prepare starts buffering, and
                // playWhenReady makes playback begin as soon as enough is buffered.
                player.setMediaSources(Collections.singletonList<MediaSource>(mediaSource))
                player.prepare()
                player.playWhenReady = true
                // The listener only logs; after a playback error nothing retries or reloads the
                // video.
                player.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // State 3 is the ready state
                        if (playbackState == 3) {
                            WallpaperLog.error(TAG,"ExoPlayer ready and playing...")
                        }
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        WallpaperLog.error(TAG,"ExoPlayer error: ${error.message}")
                    }
                })
            } catch (e: Exception) {
                WallpaperLog.error(TAG,"Error initializing ExoPlayer: ${e.message}")
            }
        }

        /**
         * Cleared after release, so the safe calls in onVisibilityChanged do nothing until a new
         * surface builds a new player.
         */
        private fun releaseExoPlayer() {
            exoPlayer?.release()
            exoPlayer = null
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)

        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            WallpaperLog.error(TAG,"Video: onSurfaceCreated...")
            isSurfaceCreated = true
            initializeExoPlayer(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            WallpaperLog.error(TAG,"Video: onSurfaceDestroyed...")
            isSurfaceCreated = false
            releaseExoPlayer()
        }

        /**
         * Hiding the wallpaper pauses the player without releasing it; showing it resumes the same
         * player.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            exoPlayer?.playWhenReady = visible
        }
    }

    /**
     * Uses the surface from onCreate, a RenderThread that repeatedly calls renderFrame, and
     * rotation state shared between the main thread, the sensor callbacks and the render thread.
     */
    inner class ThreeDWallpaperEngine : Engine() {
        private var renderSurface: SurfaceHolder? = null
        private var renderThread: RenderThread? = null
        /**
         * Gates renderFrame. A hidden engine keeps its thread looping but draws nothing.
         */
        private var isEngineVisible = false
        private lateinit var gestureDetector: GestureDetector

        private var backgroundBitmap: Bitmap? = null
        private var foregroundBitmap: Bitmap? = null
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Once it is set, startRenderThread ignores any start that is posted later, such as one
         * from a download callback that finishes after onDestroy.
         */
        private var destroyed = false

        /**
         * Set by onSurfaceChanged and again from the canvas size on every frame; onTouchEvent
         * reads them to find the screen centre.
         */
        private var screenWidth = 0
        private var screenHeight = 0

        /**
         * Angles in degrees. The sensor listener, the touch handlers and onScroll keep them within
         * plus or minus maxRotationAngle, and applyDamping only shrinks them.
         */
        var rotationAngleY = 0f
        var rotationAngleX = 0f
        /**
         * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While it is true, sensor events
         * and damping leave the angles alone, so the finger position holds.
         */
        var touchActive = false

        private val maxRotationAngle = 10f

        /**
         * Applied once per frame. For example, 10 degrees needs about 90 frames (10 × 0.95^90 ≈
         * 0.099) to fall under the 0.1 snap threshold. Each accelerometer event reassigns the
         * angles, though, so the decay only shows between events.
         */
        private val dampingFactor = 0.95f

        /**
         * The background is oversized more than the foreground, so its edges stay off-screen when
         * the parallax offsets shift it.
         */
        private val backgroundScaleFactor = 1.15f  // 115% zoom
        private val foregroundScaleFactor = 1.1f   // 110% zoom

        /**
         * Both layers share this paint, so each draw sets its own alpha first.
         */
        private val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        private var lastTouchX = 0f
        private var lastTouchY = 0f

        // Sensor fields
        private lateinit var sensorManager: SensorManager
        private var accelerometer: Sensor? = null
        /**
         * Low-pass filtered accelerometer readings, kept from one event to the next.
         */
        var lastX = 0f
        var lastY = 0f

        /**
         * Called from onCreate, which also assigns the lateinit sensorManager that onDestroy
         * needs. Without an accelerometer no listener is registered, and only touch changes the
         * angles.
         */
        private fun initSensors() {
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

            accelerometer?.let {
                sensorManager.registerListener(accelerometerListener, it, SensorManager.SENSOR_DELAY_GAME)
            }
        }

        /**
         * Example: lastX 0 and a reading of 5 give lastX 1.0, so normalizedX is 0.125 and
         * rotationAngleY is -1.25. A steady reading of 9.8 drives lastX toward 9.8, and 9.8 / 8
         * clamps to 1, giving -10 degrees.
         */
        private val accelerometerListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                if (!touchActive && event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    val sensorX = event.values[0]
                    val sensorY = event.values[1]

                    // Apply smoothing
                    val smoothing = 0.2f
                    lastX += (sensorX - lastX) * smoothing
                    lastY += (sensorY - lastY) * smoothing

                    // Normalize the values
                    val normalizedX = (lastX / 8f).coerceIn(-1f, 1f)
                    val normalizedY = (lastY / 8f).coerceIn(-1f, 1f)

                    // Sideways tilt (x reading) drives the Y angle with its sign flipped, and the
                    // y reading drives the X angle.
                    rotationAngleY = -normalizedX * maxRotationAngle
                    rotationAngleX = normalizedY * maxRotationAngle
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }

        /**
         * Runs on the render thread at the start of each drawn frame. When either angle is above
         * 0.1, both are scaled; otherwise both snap to exactly zero.
         */
        private fun applyDamping() {
            if (!touchActive) {
                if (abs(rotationAngleX) > 0.1f || abs(rotationAngleY) > 0.1f) {
                    rotationAngleX *= dampingFactor
                    rotationAngleY *= dampingFactor
                } else {
                    rotationAngleX = 0f
                    rotationAngleY = 0f
                }
            }
        }

        /**
         * Runs on the main thread, from a delayed post in onCreate or onVisibilityChanged. The two
         * layers load independently, and each outcome, success or failure, ends in
         * startRenderingIfReady. Rendering can therefore start with one layer or none and plain
         * black. renderFrame reads the bitmap fields on every frame, so a layer that arrives later
         * appears without a restart.
         */
        fun loadWallpaperImages() {
            WallpaperLog.debug(TAG,"Starting loadWallpaperImages")

            val interactData = MessengerUtil.get(THREED_SERVICE_DATA) as? InteractData
            if (interactData == null) {
                WallpaperLog.debug(TAG,"No 3D data found, starting with black background")
                startRenderingIfReady()
                return
            }

            WallpaperLog.debug(TAG,"Testing interactData values: bg=${interactData.backgroundUrl}, fg=${interactData.foregroundUrl}")

            val bgUrl = interactData.backgroundUrl
            if (!bgUrl.isNullOrBlank()) {
                WallpaperLog.debug(TAG,"Starting to load background from: ${interactData.backgroundUrl}")
                // The "http" prefix also matches https URLs; any other value is treated as a file
                // path.
                if (bgUrl.startsWith("http")) {
                    // Download image from URL
                    val fileName = "3d_wallpaper_bg_${System.currentTimeMillis()}.jpg"
                    MediaUtil.downloadImage(
                        this@ThirdWallpaperService,
                        fileName,
                        bgUrl,
                        { localPath -> loadBackgroundImage(localPath) }
                    )
                } else {
                    // Handle local file path
                    try {
                        // Decodes synchronously on the main thread. A null result leaves the
                        // background field unchanged.
                        val bitmap = android.graphics.BitmapFactory.decodeFile(interactData.backgroundUrl)
                        if (bitmap != null) {
                            WallpaperLog.debug(TAG,"Local background loaded: ${bitmap.width}x${bitmap.height}")
                            backgroundBitmap = bitmap
                        } else {
                            WallpaperLog.debug(TAG,"Failed to decode local background bitmap")
                        }
                        // Can run twice for one load, once per layer. The second call is ignored
                        // because renderThread is already set.
                        startRenderingIfReady()
                    } catch (e: Exception) {
                        WallpaperLog.debug(TAG,"Error loading local background: ${e.message}")
                        startRenderingIfReady()
                    }
                }
            } else {
                WallpaperLog.debug(TAG,"Background URL is null or empty")
                startRenderingIfReady()
            }

            val fgUrl = interactData.foregroundUrl
            if (!fgUrl.isNullOrBlank()) {
                WallpaperLog.debug(TAG,"Starting to load foreground from: ${interactData.foregroundUrl}")
                if (fgUrl.startsWith("http")) {
                    // Download image from URL
                    val fileName = "3d_wallpaper_fg_${System.currentTimeMillis()}.jpg"
                    MediaUtil.downloadImage(
                        this@ThirdWallpaperService,
                        fileName,
                        fgUrl,
                        { localPath -> loadForegroundImage(localPath) }
                    )
                } else {
                    // Handle local file path
                    try {
                        val bitmap = android.graphics.BitmapFactory.decodeFile(interactData.foregroundUrl)
                        if (bitmap != null) {
                            WallpaperLog.debug(TAG,"Local foreground loaded: ${bitmap.width}x${bitmap.height}")
                            foregroundBitmap = bitmap
                        } else {
                            WallpaperLog.debug(TAG,"Failed to decode local foreground bitmap")
                        }
                        startRenderingIfReady()
                    } catch (e: Exception) {
                        WallpaperLog.debug(TAG,"Error loading local foreground: ${e.message}")
                        startRenderingIfReady()
                    }
                }
            } else {
                WallpaperLog.debug(TAG,"Foreground URL is null or empty")
                startRenderingIfReady()
            }
        }

        /**
         * Download callback for the foreground. loadForegroundImage treats a blank path as a
         * failed download and still tries to start rendering.
         */
        fun loadForegroundImage(path: String) {
            if (path.isBlank()) {
                WallpaperLog.debug(TAG,"Failed to download foreground image")
                startRenderingIfReady()
                return
            }

            try {
                WallpaperLog.debug(TAG,"Foreground downloaded to: $path")
                val bitmap = android.graphics.BitmapFactory.decodeFile(path)
                if (bitmap != null) {
                    WallpaperLog.debug(TAG,"Foreground loaded: ${bitmap.width}x${bitmap.height}")
                    foregroundBitmap = bitmap
                    startRenderingIfReady()
                } else {
                    WallpaperLog.debug(TAG,"Failed to decode foreground bitmap from path")
                    startRenderingIfReady()
                }
            } catch (e: Exception) {
                WallpaperLog.debug(TAG,"Error decoding foreground: ${e.message}")
                startRenderingIfReady()
            }
        }

        /**
         * Mirrors loadForegroundImage for the background layer. The field it sets is read by the
         * render thread on its next frame.
         */
        fun loadBackgroundImage(path: String) {
            if (path.isBlank()) {
                WallpaperLog.debug(TAG,"Failed to download background image")
                startRenderingIfReady()
                return
            }

            try {
                WallpaperLog.debug(TAG,"Background downloaded to: $path")
                val bitmap = android.graphics.BitmapFactory.decodeFile(path)
                if (bitmap != null) {
                    WallpaperLog.debug(TAG,"Background loaded: ${bitmap.width}x${bitmap.height}")
                    backgroundBitmap = bitmap
                    startRenderingIfReady()
                } else {
                    WallpaperLog.debug(TAG,"Failed to decode background bitmap from path")
                    startRenderingIfReady()
                }
            } catch (e: Exception) {
                WallpaperLog.debug(TAG,"Error decoding background: ${e.message}")
                startRenderingIfReady()
            }
        }

        /**
         * Called in a loop on the render thread. It returns without locking the canvas when the
         * engine is hidden or has no surface.
         */
        private fun renderFrame() {
            if (!isEngineVisible) return

            val surface = renderSurface ?: return
            var canvas: Canvas? = null

            try {
                canvas = surface.lockCanvas()
                if (canvas != null) {
                    // Always clear with black background
                    canvas.drawColor(Color.BLACK)

                    // The canvas size overrides the values from onSurfaceChanged before any layout
                    // math runs.
                    screenWidth = canvas.width
                    screenHeight = canvas.height

                    applyDamping()

                    // Draw background if available - make it bigger for parallax
                    backgroundBitmap?.let { bitmap ->
                        if (!bitmap.isRecycled) {
                            try {
                                val scaledMatrix = Matrix()
                                // Scales so the bitmap covers 115% of both screen sides. Example:
                                // a 1080x1920 screen and a 1000x1000 bitmap give max(1.242, 2.208)
                                // = 2.208, a 2208x2208 image, and x = -564, y = -144, so the image
                                // is centred and overflows on every side.
                                val scale = maxOf(
                                    (screenWidth * backgroundScaleFactor) / bitmap.width,
                                    (screenHeight * backgroundScaleFactor) / bitmap.height
                                )
                                val scaledWidth = bitmap.width * scale
                                val scaledHeight = bitmap.height * scale

                                val x = (screenWidth - scaledWidth) / 2
                                val y = (screenHeight - scaledHeight) / 2

                                scaledMatrix.postScale(scale, scale)
                                // At rotationAngleY 10 on a 1080-wide screen this is 10 × 10.8 ×
                                // 0.7 = 75.6 px, about a third of the foreground shift, which
                                // gives the depth effect.
                                val bgOffsetX = rotationAngleY * (screenWidth * 0.01f) * 0.7f
                                val bgOffsetY = rotationAngleX * (screenHeight * 0.01f) * 0.7f

                                // Apply translations
                                scaledMatrix.postTranslate(x + bgOffsetX, y + bgOffsetY)

                                // Matrix steps compose in order: scale, translate, rotate about
                                // the screen centre, then a vertical squash. The background turns
                                // 0.7 times the angle, 7 degrees at 10.
                                scaledMatrix.postRotate(
                                    rotationAngleY * 0.7f,
                                    screenWidth / 2f,
                                    screenHeight / 2f
                                )

                                if (abs(rotationAngleX) > 0.1f) {
                                    // The squash fakes a tilt; at an X angle of 10 the factor is
                                    // cos(7°) ≈ 0.993. Below 0.1 degrees the step is skipped,
                                    // since the factor would be almost exactly 1.
                                    val yRotation = cos(Math.toRadians(rotationAngleX * 0.7).toDouble()).toFloat()
                                    scaledMatrix.postScale(1f, yRotation, screenWidth / 2f, screenHeight / 2f)
                                }

                                paint.alpha = 255
                                canvas.drawBitmap(bitmap, scaledMatrix, paint)

                            } catch (e: Exception) {
                                WallpaperLog.debug(TAG,"Error drawing background: ${e.message}")
                            }
                        }
                    }

                    foregroundBitmap?.let { bitmap ->
                        if (!bitmap.isRecycled) {
                            try {
                                val scaledMatrix = Matrix()
                                val scale = maxOf(
                                    (screenWidth * foregroundScaleFactor) / bitmap.width,
                                    (screenHeight * foregroundScaleFactor) / bitmap.height
                                )
                                val scaledWidth = bitmap.width * scale
                                val scaledHeight = bitmap.height * scale

                                val x = (screenWidth - scaledWidth) / 2
                                val y = (screenHeight - scaledHeight) / 2

                                scaledMatrix.postScale(scale, scale)

                                // With the same example the foreground moves 10 × 21.6 × 1.2 =
                                // 259.2 px and turns 12 degrees, so it moves more than the
                                // background.
                                val baseOffsetX = rotationAngleY * (screenWidth * 0.02f)
                                val baseOffsetY = rotationAngleX * (screenHeight * 0.02f)
                                val parallaxMultiplier = 1.2f

                                val fgOffsetX = baseOffsetX * parallaxMultiplier
                                val fgOffsetY = baseOffsetY * parallaxMultiplier

                                scaledMatrix.postTranslate(x + fgOffsetX, y + fgOffsetY)
                                scaledMatrix.postRotate(
                                    rotationAngleY * 1.2f,
                                    screenWidth / 2f,
                                    screenHeight / 2f
                                )

                                if (abs(rotationAngleX) > 0.1f) {
                                    val yRotation = cos(Math.toRadians(rotationAngleX * 1.2).toDouble()).toFloat()
                                    scaledMatrix.postScale(1f, yRotation, screenWidth / 2f, screenHeight / 2f)
                                }
                                // The foreground is drawn partly transparent, so the background
                                // shows through it.
                                paint.alpha = 216
                                canvas.drawBitmap(bitmap, scaledMatrix, paint)

                            } catch (e: Exception) {
                                WallpaperLog.debug(TAG,"Error drawing foreground: ${e.message}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.debug(TAG,"Exception in renderFrame: ${e.message}")
                e.printStackTrace()
            } finally {
                // Posts the canvas even when drawing threw, so the surface is not left locked.
                // Nothing is posted when lockCanvas returned null.
                canvas?.let { c ->
                    try {
                        surface.unlockCanvasAndPost(c)
                    } catch (e: Exception) {
                        WallpaperLog.debug(TAG,"Error unlocking canvas: ${e.message}")
                    }
                }
            }
        }


        /**
         * Posting to the main handler moves the start onto the main thread, whatever thread calls
         * this. That puts it in order with onVisibilityChanged and lets onDestroy drop it if it
         * has not run yet.
         */
        private fun startRenderingIfReady() {
            mainHandler.post {
                startRenderThread()
            }
        }

        /**
         * This path only starts a thread when none has ever been created; replacing a thread that
         * has ended is done in onVisibilityChanged.
         */
        fun startRenderThread() {
            if (renderThread == null && !destroyed) {
                WallpaperLog.debug(TAG,"Starting render thread. " +
                        "Background bitmap: ${backgroundBitmap != null}, " +
                        "Foreground bitmap: ${foregroundBitmap != null}")
                renderThread = RenderThread().apply { start() }
            }
        }

        /**
         * Order: store the holder, register the sensor, set up gestures, then load images 100 ms
         * later.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            renderSurface = surfaceHolder
            initSensors()

            setTouchEventsEnabled(true)

            // onScroll adds 0.1 degree per pixel dragged (a 50 px drag right adds 5 degrees) and
            // clamps. onTouchEvent feeds this detector first and then handles ACTION_MOVE itself,
            // so its absolute mapping is the last write for each move event.
            gestureDetector = GestureDetector(this@ThirdWallpaperService, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    touchActive = true
                    lastTouchX = e.x
                    lastTouchY = e.y
                    return true
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    if (touchActive) {
                        val deltaX = e2.x - lastTouchX
                        val deltaY = e2.y - lastTouchY

                        lastTouchX = e2.x
                        lastTouchY = e2.y

                        rotationAngleY += deltaX * 0.1f
                        rotationAngleX -= deltaY * 0.1f

                        rotationAngleX = max(-maxRotationAngle, min(maxRotationAngle, rotationAngleX))
                        rotationAngleY = max(-maxRotationAngle, min(maxRotationAngle, rotationAngleY))
                    }
                    return true
                }
            })

            mainHandler.postDelayed({
                loadWallpaperImages()
            }, 100)
        }

        /**
         * Pending posts are removed first and destroyed is set so no new thread starts. The thread
         * is stopped and joined before the bitmaps are recycled, so no frame draws a recycled
         * bitmap. The join can block the main thread for up to one frame plus the 16 ms sleep.
         */
        override fun onDestroy() {
            WallpaperLog.debug(TAG,"Engine onDestroy called")
            mainHandler.removeCallbacksAndMessages(null)
            destroyed = true
            renderThread?.stopRendering()
            renderThread?.join()

            sensorManager.unregisterListener(accelerometerListener)

            backgroundBitmap?.recycle()
            foregroundBitmap?.recycle()
            backgroundBitmap = null
            foregroundBitmap = null
            super.onDestroy()
        }

        /**
         * Keeps the sizes for touch mapping before the first frame is drawn.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            screenWidth = width
            screenHeight = height
            WallpaperLog.debug(TAG,"Surface changed: $width x $height")
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchActive = true
                    lastTouchX = event.x
                    lastTouchY = event.y
                }
                // Maps the finger to absolute angles around the screen centre. Example: on
                // 1080x1920, touching (810, 480) gives touchX (810 - 540) / 540 = 0.5 and touchY
                // -((480 - 960) / 960) = 0.5, so both angles become 5 degrees.
                MotionEvent.ACTION_MOVE -> {
                    if (touchActive) {
                        val centerX = screenWidth / 2f
                        val centerY = screenHeight / 2f

                        val touchX = (event.x - centerX) / centerX
                        val touchY = -((event.y - centerY) / centerY)

                        rotationAngleX = touchY * maxRotationAngle
                        rotationAngleY = touchX * maxRotationAngle

                        lastTouchX = event.x
                        lastTouchY = event.y
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchActive = false
                }
            }
        }

        /**
         * When the engine becomes visible without a live thread, a new thread starts if either
         * bitmap is loaded. Otherwise the images are reloaded after 100 ms. This path does not
         * check destroyed.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            isEngineVisible = visible
            WallpaperLog.debug(TAG,"Visibility changed: $visible")

            if (visible) {
                if (renderThread == null || !renderThread!!.isAlive) {
                    if (backgroundBitmap != null || foregroundBitmap != null) {
                        WallpaperLog.debug(TAG,"Starting render thread on visibility change")
                        renderThread = RenderThread().apply { start() }
                    } else {
                        WallpaperLog.debug(TAG,"Trying to load wallpaper images on visibility change")
                        mainHandler.postDelayed({ loadWallpaperImages() }, 100)
                    }
                } else {
                    WallpaperLog.debug(TAG,"Continuing existing render thread")
                }
            }
        }

        /**
         * Each loop draws one frame, then sleeps 16 ms, so the frame period is 16 ms plus the
         * drawing time. An interrupt is logged and the loop continues.
         */
        inner class RenderThread : Thread() {
            @Volatile
            private var running = true

            override fun run() {
                while (running) {
                    renderFrame()
                    try {
                        sleep(16)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * The flag is volatile, so the loop sees the change and exits after its current frame
             * and sleep; onDestroy then joins the thread.
             */
            fun stopRendering() {
                running = false
            }
        }
    }
}
