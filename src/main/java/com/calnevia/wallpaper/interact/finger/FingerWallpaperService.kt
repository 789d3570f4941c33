/*
 * A live wallpaper that paints a center-cropped background, bursts of animated particles where the
 * user touches, and a semi-transparent foreground over them. The engine reads an InteractData from
 * MessengerUtil under FINGER_SERVICE_DATA and starts one image load per non-null URL. Each decoded
 * bitmap is handed to a callback that stores it and may start the frame loop. Touches and scroll
 * gestures add TouchPoints that hold 30 Particles each, and each addition draws a frame at once.
 * draw runs on a main-looper handler, drops touch points older than 1.2 times the animation
 * duration, and reposts itself every 16 ms while touch points remain and the engine is visible.
 */
package com.calnevia.wallpaper.interact.finger

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.interact.InteractData
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class FingerWallpaperService : WallpaperService() {

    companion object {

        private const val TAG = "FingerWallpaper"

        /**
         * Key that loadWallpaperImages passes to MessengerUtil.get; the stored value must be an
         * InteractData, or the engine starts with a black frame.
         */
        const val FINGER_SERVICE_DATA = "finger_service_data"

        // Decodes a downloaded file; a blank path or a failed decode skips the callback
        fun decodeImageFile(callback: Function1<Bitmap, Unit>, path: String) {
            if (path.isNotBlank()) {
                try {
                    val bitmap = BitmapFactory.decodeFile(path)
                    // The !! turns a null decode result into an exception, so the catch below logs
                    // it and the callback never receives null.
                    callback.invoke(bitmap!!)
                } catch (e: Exception) {
                    WallpaperLog.debug(TAG, "Failed to decode bitmap: ${e.message}")
                }
            }
        }

        /**
         * Starts this wallpaper service through WallpaperDynamicUtil, passing this service class
         * and the interaction data along.
         */
        fun newInstance(context: Context, interactData: InteractData) {
            WallpaperDynamicUtil.startInteractiveWallpaperService(context, FingerWallpaperService::class.java, interactData)
        }
    }

    /**
     * One touch sample. creationTime decides when cleanupExpiredTouchPoints removes it, and
     * particles is filled once by addTouchPoint.
     */
    data class TouchPoint(
        val x: Float,
        val y: Float,
        val creationTime: Long,
        val particles: ArrayList<Particle>
    )

    /**
     * A sprite that moves in a straight line from start to target over duration ms, counted from
     * startTime. Width and height are already in pixels after density scaling.
     */
    data class Particle(
        val startX: Float,
        val startY: Float,
        val targetX: Float,
        val targetY: Float,
        val width: Int,
        val height: Int,
        val duration: Long,
        val startTime: Long
    )

    /**
     * Source crop rectangle in bitmap pixels, built by drawScaledBitmap for center cropping.
     */
    data class Quad(
        val width: Int, val height: Int, val x: Int, val y: Int
    )

    override fun onCreateEngine(): Engine {
        return FingerWallpaperEngine()
    }

    inner class FingerWallpaperEngine : Engine() {

        /**
         * All frame scheduling goes through this main-looper handler, so removing drawRunner from
         * it is enough to stop the animation loop.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Gates both draw and startDrawing. onSurfaceDestroyed sets it to false so that no later
         * frame tries to lock the surface.
         */
        private var visible = false
        private var renderSurface: SurfaceHolder? = null

        // Background bitmap
        private var backgroundBitmap: Bitmap? = null

        // Foreground bitmap for particles
        private var foregroundBitmap: Bitmap? = null
        /**
         * Set from dimension resources when the foreground loads and again on surface change.
         * Drawing reads the bitmap's own size instead of these fields.
         */
        private var fgWidth = 0
        private var fgHeight = 0

        // Thumb bitmap for particles
        private var thumbBitmap: Bitmap? = null

        // Touch points and particles
        private val touchPoints = ArrayList<TouchPoint>()

        // Screen dimensions
        private var screenWidth = 0
        private var screenHeight = 0

        // Gesture detection
        private lateinit var gestureDetector: GestureDetector

        // Particle animation knobs
        private val maxTouchPoints = 30
        /**
         * Particle edge length in dp before density scaling. The maximum is inclusive because
         * createParticle adds 1 to the exclusive upper bound of nextInt.
         */
        private val minParticleSize = 5
        private val maxParticleSize = 30
        /**
         * Base particle lifetime in ms. createParticle varies it by up to 20 percent, giving 800
         * to just under 1200 ms. Cleanup keeps a touch point for 1.2 times this value, 1200 ms, so
         * its particles have about finished before the point is dropped.
         */
        private val animationDuration = 1000L

        // Drawing runnable
        private val drawRunner = object : Runnable {
            override fun run() {
                draw()
            }
        }

        /**
         * Runs once per engine. startDrawing only posts a frame when the engine is already
         * visible; otherwise onVisibilityChanged starts the loop.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            renderSurface = surfaceHolder

            // Enable touch events for this wallpaper
            setTouchEventsEnabled(true)

            // Initialize gesture detector for scroll gestures
            gestureDetector = GestureDetector(this@FingerWallpaperService, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                // Each scroll callback adds a full 30-particle touch point at the current finger
                // position. A drag therefore adds points here as well as through ACTION_MOVE in
                // onTouchEvent.
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    // Add a touch point continuously while dragging finger
                    addTouchPoint(e2.x, e2.y)
                    return true
                }
            })

            // Load wallpaper images from the interaction data passed via MessengerUtil
            loadWallpaperImages()
        }

        /**
         * Becoming visible posts one frame. Hiding removes any pending frame, so the loop stays
         * stopped until the engine is visible again.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                startDrawing()
            } else {
                handler.removeCallbacks(drawRunner)
            }
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)

            // Let the gesture detector handle complex gestures
            gestureDetector.onTouchEvent(event)

            // Handle basic touch events
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    addTouchPoint(event.x, event.y)
                }

                MotionEvent.ACTION_MOVE -> {
                    // Add particles during move, but only if needed to avoid overload
                    if (event.historySize > 0 && event.historySize % 3 == 0) {
                        // A move adds a point only when its batch holds a positive multiple of 3
                        // historical samples. For example, a historySize of 3 or 6 adds one point,
                        // while 0, 1, 2 or 4 add none.
                        addTouchPoint(event.x, event.y)
                    }
                }
            }
        }

        /**
         * Stores the new size and redraws. draw overwrites screenWidth and screenHeight from the
         * canvas in any case.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            screenWidth = width
            screenHeight = height

            // Re-read the foreground size from the dimension resources
            if (foregroundBitmap != null) {
                // Reread only after a foreground exists, using the same resources that
                // onForegroundLoaded used for scaling.
                fgWidth = resources.getDimension(R.dimen.dimen_interact_finger_fg_width).toInt()
                fgHeight = resources.getDimension(R.dimen.dimen_interact_finger_fg_height).toInt()
            }

            draw()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // With visible cleared, any frame still posted returns at its first check.
            visible = false
            handler.removeCallbacks(drawRunner)
        }

        private fun loadWallpaperImages() {
            // 从MessengerUtil获取InteractData
            val interactData = MessengerUtil.get(FINGER_SERVICE_DATA) as? InteractData
            if (interactData == null) {
                // If no interaction data is available, just draw a black background
                WallpaperLog.debug(TAG, "No finger interaction data found, starting with black background")
                // There is nothing to load here, so the frame loop starts at once. It shows black,
                // plus white-circle particles when the user touches.
                startDrawing()
                return
            }
            val density = resources.displayMetrics.density
            val bUrl = interactData.backgroundUrl
            val fUrl = interactData.foregroundUrl
            val tUrl = interactData.thumbUrl

            WallpaperLog.debug(TAG, "Loading finger wallpaper - backgroundUrl: $bUrl, foregroundUrl: $fUrl, thumbUrl: $tUrl")

            var hasImage = false
            // Load background
            if (bUrl != null) {
                // Each loader stores its bitmap through a callback. When any URL is present,
                // drawing starts from those callbacks rather than from this method.
                loadImage(bUrl) { bitmap -> onBackgroundLoaded(bitmap) }
                hasImage = true
            }
            // Load foreground for particle source
            if (fUrl != null) {
                loadImage(fUrl) { bitmap -> onForegroundLoaded(bitmap) }
                hasImage = true
            }
            // Load thumbnail for particles
            if (tUrl != null) {
                loadImage(tUrl) { bitmap -> onThumbLoaded(bitmap) }
                hasImage = true
            }

            // Start drawing right away if there are no images to wait for
            if (!hasImage) {
                // Reached only when all three URLs are null.
                startDrawing()
            }
        }

        fun onBackgroundLoaded(bitmap: Bitmap) {
            backgroundBitmap = bitmap
            // Stores the bitmap, then tries to start drawing; the thumb callback below follows the
            // same pattern.
            startDrawingIfReady()
        }

        fun onThumbLoaded(bitmap: Bitmap) {
            thumbBitmap = bitmap
            startDrawingIfReady()
        }

        // Rescales the particle-source foreground to the dimension resources
        fun onForegroundLoaded(bitmap: Bitmap) {
            val dw = this@FingerWallpaperService.resources.getDimension(R.dimen.dimen_interact_finger_fg_width).toInt()
            val dh = this@FingerWallpaperService.resources.getDimension(R.dimen.dimen_interact_finger_fg_height).toInt()
            // Scaling ignores the source aspect ratio, so the result is exactly dw by dh pixels.
            foregroundBitmap = Bitmap.createScaledBitmap(bitmap, dw, dh, true)
            fgWidth = dw
            fgHeight = dh
            startDrawingIfReady()
        }

        private fun loadImage(url: String, callback: Function1<Bitmap, Unit>) {
            // A value starting with "http" is downloaded to a file named with the current time in
            // ms, then decoded in MediaUtil's callback. Any other value is treated as a local path
            // and decoded synchronously, so its callback can run before loadWallpaperImages
            // returns.
            if (url.startsWith("http")) {
                MediaUtil.downloadImage(this@FingerWallpaperService, "fingerWallpaper_${System.currentTimeMillis()}.jpg", url) { path ->
                    decodeImageFile(callback, path)
                }
            } else {
                try {
                    val bitmap = BitmapFactory.decodeFile(url)
                    // As in decodeImageFile, the !! sends a null decode into the catch instead of
                    // the callback.
                    callback.invoke(bitmap!!)
                } catch (e: Exception) {
                    WallpaperLog.debug(TAG, "Failed to decode bitmap: ${e.message}")
                }
            }
        }

        private fun startDrawing() {
            if (visible) {
                // Posts instead of calling draw directly, so the first frame runs on the main
                // looper.
                handler.post(drawRunner)
            }
        }

        /**
         * Each frame draws black, then the background, then the particles, then the foreground at
         * alpha 180. The foreground comes last, so particles show only partly through it where it
         * covers them.
         */
        fun draw() {
            if (!visible) return

            var canvas: Canvas? = null
            try {
                canvas = renderSurface?.lockCanvas()
                if (canvas != null) {
                    // Clear the canvas
                    canvas.drawColor(Color.BLACK)

                    // Update dimensions
                    screenWidth = canvas.width
                    screenHeight = canvas.height

                    // Draw background (first source) with center crop
                    if (backgroundBitmap != null) {
                        drawScaledBitmap(canvas, backgroundBitmap!!, false)
                    }

                    // Draw particles on top of the background
                    drawTouchParticles(canvas)

                    // Draw foreground (second source) with center crop, but semi-transparent
                    if (foregroundBitmap != null) {
                        drawScaledBitmap(canvas, foregroundBitmap!!, true)
                    }

                    renderSurface?.unlockCanvasAndPost(canvas)
                }
            } catch (e: Exception) {
                // An exception anywhere in the frame is logged, and the method still goes on to
                // cleanup and scheduling below.
                WallpaperLog.debug(TAG, "Error drawing: ${e.message}")
            }

            // Clean up old particles
            cleanupExpiredTouchPoints()

            // Schedule next frame if we're still visible and have particles
            if (visible && touchPoints.isNotEmpty()) {
                // With no touch points left, the loop stops; the next addTouchPoint or a
                // visibility change restarts it. A 16 ms delay gives roughly 60 frames per second.
                handler.postDelayed(drawRunner, 16)
            }
        }

        /**
         * Center crop: takes the largest centered source rectangle that has the screen's aspect
         * ratio and stretches it over the whole screen. For example, a 2000x1000 bitmap (ratio
         * 2.0) on a 1080x1920 screen (ratio 0.5625) takes the first branch: scaledWidth = 1000 *
         * 0.5625 = 562 and x = (2000 - 562) / 2 = 719, so src spans 719..1281 by 0..1000.
         */
        private fun drawScaledBitmap(canvas: Canvas, bitmap: Bitmap, isForeground: Boolean) {
            val paint = Paint().apply {
                isFilterBitmap = true
                isAntiAlias = true
            }

            if (isForeground) {
                paint.alpha = 180 // Semi-transparent foreground
            }

            // Calculate scale to fill screen while maintaining aspect ratio (center crop)
            val bitmapRatio = bitmap.width.toFloat() / bitmap.height
            val screenRatio = screenWidth.toFloat() / screenHeight

            var quad: Quad
            if (bitmapRatio > screenRatio) {
                // Bitmap is wider than screen, scale by height
                val scaledWidth = (bitmap.height * screenRatio).toInt()
                val x = (bitmap.width - scaledWidth) / 2
                quad = Quad(scaledWidth, bitmap.height, x, 0)
            } else {
                // Bitmap is taller than screen, scale by width
                val scaledHeight = (bitmap.width / screenRatio).toInt()
                val y = (bitmap.height - scaledHeight) / 2
                quad = Quad(bitmap.width, scaledHeight, 0, y)
            }

            val src = Rect(quad.x, quad.y, quad.x + quad.width, quad.y + quad.height)
            val dst = Rect(0, 0, screenWidth, screenHeight)

            canvas.drawBitmap(bitmap, src, dst, paint)
        }

        /**
         * Adds a point with 30 fresh particles and drops the oldest once more than 30 points
         * exist, which caps live particles at 900. It then draws a frame at once.
         */
        private fun addTouchPoint(x: Float, y: Float) {
            val touchPoint = TouchPoint(x, y, System.currentTimeMillis(), ArrayList())

            // Create particles for this touch point
            for (i in 0 until 30) {
                val particle = createParticle(x, y)
                touchPoint.particles.add(particle)
            }

            touchPoints.add(touchPoint)

            // Limit the number of touch points
            if (touchPoints.size > maxTouchPoints) {
                // Points are appended in time order, so index 0 is always the oldest.
                touchPoints.removeAt(0)
            }

            // Draw immediately for responsive feedback
            draw()
        }

        /**
         * Picks a uniform random direction and a distance of 0.3 to 1.0 times 200 dp. For example,
         * at density 2 the distance lies between 120 and 400 px, and a size roll of 10 gives a 20
         * px square.
         */
        private fun createParticle(startX: Float, startY: Float): Particle {
            // Scale movement distance and size by screen density
            val density = this@FingerWallpaperService.resources.displayMetrics.density

            // Random direction for movement
            val angle = Random.nextDouble() * 2 * Math.PI

            // Random movement distance
            val distance = Random.nextDouble(0.3, 1.0) * (200 * density)

            // Calculate target position
            val targetX = startX + (cos(angle) * distance).toFloat()
            val targetY = startY + (sin(angle) * distance).toFloat()

            // Random duration for natural movement
            val duration = (animationDuration * (0.8f + Random.nextFloat() * 0.4f)).toLong()

            // Random size
            val size = (Random.nextInt(minParticleSize, maxParticleSize + 1) * density).toInt()

            return Particle(
                startX = startX,
                startY = startY,
                targetX = targetX,
                targetY = targetY,
                width = size,
                height = size,
                duration = duration,
                startTime = System.currentTimeMillis()
            )
        }

        /**
         * Position is a linear interpolation by progress = elapsed / duration, clamped to 0..1.
         * Scale grows from 0.5 to 1.3 and alpha falls from 255 to 0. For example, 500 ms into a
         * 1000 ms particle, progress 0.5 places it halfway with scale 0.9 and alpha 127. Finished
         * particles are skipped but stay listed until their touch point is removed.
         */
        private fun drawTouchParticles(canvas: Canvas) {
            // Get current time
            val currentTime = System.currentTimeMillis()

            // Draw particles for each touch point
            for (touchPoint in touchPoints) {
                for (particle in touchPoint.particles) {
                    // Calculate particle progress based on time
                    val elapsed = currentTime - particle.startTime
                    val progress = (elapsed.toFloat() / particle.duration).coerceIn(0f, 1f)

                    // Skip particles that have completed their animation
                    if (progress >= 1.0f) continue

                    // Calculate current position
                    val x = particle.startX + (particle.targetX - particle.startX) * progress
                    val y = particle.startY + (particle.targetY - particle.startY) * progress

                    // Calculate scale (grows as the particle moves out)
                    val scale = 0.5f + progress * 0.8f

                    // Calculate alpha (fade out)
                    val alpha = (255 * (1 - progress)).toInt()

                    // The sprite is chosen per particle: the thumb bitmap if loaded, otherwise a
                    // piece of the foreground, otherwise a white circle.
                    if (thumbBitmap != null) {
                        val particlePaint = Paint().apply {
                            this.alpha = alpha
                            isAntiAlias = true
                            isFilterBitmap = true
                        }

                        val halfWidth = particle.width / 2f * scale
                        val halfHeight = particle.height / 2f * scale
                        val destRect = RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight)

                        canvas.drawBitmap(thumbBitmap!!, null, destRect, particlePaint)
                    } else if (foregroundBitmap != null) {
                        // Fall back to foreground particle style (chunks of foreground)
                        val particlePaint = Paint().apply {
                            this.alpha = alpha
                            isAntiAlias = true
                            isFilterBitmap = true
                        }

                        val bw = foregroundBitmap!!.width
                        val bh = foregroundBitmap!!.height
                        // The source piece is the particle size clamped between 1 and the bitmap
                        // size. For example, a 40 px particle on a 30 px wide foreground samples
                        // the full 30 px width.
                        val sw = max(1, min(particle.width, bw))
                        val sh = max(1, min(particle.height, bh))

                        // Randomize a source region within the image
                        val sx = max(0, ((bw - sw) * Random.nextDouble()).toInt())
                        // A new random offset is chosen on every frame, so the foreground piece
                        // shown by a particle changes from frame to frame.
                        val sy = max(0, ((bh - sh) * Random.nextDouble()).toInt())
                        val srcRect = Rect(sx, sy, sx + sw, sy + sh)

                        // Position and scale destination
                        val halfWidth = particle.width / 2f * scale
                        val halfHeight = particle.height / 2f * scale
                        val dest = RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight)

                        canvas.drawBitmap(foregroundBitmap!!, srcRect, dest, particlePaint)
                    } else {
                        // Fall back to white circles if no bitmap is available
                        val particlePaint = Paint().apply {
                            color = Color.WHITE
                            this.alpha = alpha
                            isAntiAlias = true
                        }

                        // The circle's diameter follows the larger side of the particle, scaled
                        // the same way as the bitmap sprites.
                        val radius = (maxOf(particle.width, particle.height) / 2f) * scale
                        canvas.drawCircle(x, y, radius, particlePaint)
                    }
                }
            }
        }

        private fun cleanupExpiredTouchPoints() {
            val currentTime = System.currentTimeMillis()
            // Removal goes through the iterator so the list can shrink while it is being
            // traversed.
            val iterator = touchPoints.iterator()

            while (iterator.hasNext()) {
                val touchPoint = iterator.next()
                // Remove touch points older than animation duration (allow extra time for particles to settle)
                if (currentTime - touchPoint.creationTime > animationDuration * 1.2) {
                    iterator.remove()
                }
            }
        }

        private fun startDrawingIfReady() {
            // A thumb alone does not start drawing; only a loaded background or foreground does.
            if (backgroundBitmap != null || foregroundBitmap != null) {
                startDrawing()
            }
        }
    }
}
