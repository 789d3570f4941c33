/*
 * Runs a live wallpaper engine that paints a full-screen background image and a smaller foreground
 * image the user can drag, which then bounces around the surface and drifts back to its centred
 * start. Image URLs come from an InteractData fetched when the engine is created. Fresco decodes
 * each image, and its callbacks store bitmaps that are resized again once the surface dimensions
 * arrive. Frames come from a handler loop reposted every 16 ms while visible, plus direct draw
 * calls from touch moves and animator ticks. Position, scale and velocity fields are mutable state
 * shared by touch handling, the bounce animator and the renderer.
 */
package com.calnevia.wallpaper.interact.drag

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.animation.LinearInterpolator
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.interact.InteractData
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import kotlin.math.abs
import kotlin.math.max

/**
 * A dynamic wallpaper where a foreground image can be dragged over a background image.
 */
class DragWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return DragWallpaperEngine()
    }

    inner class DragWallpaperEngine : Engine() {
        /**
         * Drives the frame loop on the thread that builds the engine; draw removes any pending
         * drawRunner before reposting one.
         */
        private val handler = Handler()
        private val drawRunner = Runnable { draw() }
        private val paint = Paint()

        /**
         * Once the surface size is known, the background is scaled to cover it, so it can be
         * larger than the surface.
         */
        private var backgroundBitmap: Bitmap? = null
        private var foregroundBitmap: Bitmap? = null
        private var visible = false

        private var width = 0
        private var height = 0

        // Foreground image state
        private var fgWidth = 0
        private var fgHeight = 0
        /**
         * initialX/Y are the centred resting top-left corner the foreground returns to; currentX/Y
         * are its live top-left corner, moved by drags and bounce steps.
         */
        private var initialX = 0.0f
        private var initialY = 0.0f
        private var currentX = 0.0f
        private var currentY = 0.0f
        /**
         * Previous pointer position, so each move event applies only the delta since the last
         * event.
         */
        private var lastTouchX = 0.0f
        private var lastTouchY = 0.0f
        private var isDragging = false

        // Foreground scale state
        private var scaleX = 1.0f
        private var scaleY = 1.0f
        /**
         * Reused for every foreground draw and reset at the start of each one.
         */
        private val matrix = Matrix()

        private var bounceAnimator: ValueAnimator? = null
        /**
         * Velocities in pixels per animator tick; a bounce started from onVisibilityChanged before
         * any drag uses these starting values.
         */
        private var velocityX = 10f
        private var velocityY = 10f

        /**
         * Loading starts here, so the surface size is usually still zero when the callbacks run;
         * the surface callbacks scale and centre later.
         */
        init {
            loadImages()
        }

        private fun loadImages() {
            // The safe cast yields null for a missing or foreign value, and then neither URL loads
            // and draw paints nothing.
            val data = MessengerUtil.get(DRAG_SERVICE_DATA) as? InteractData
            val bgUrl = data?.backgroundUrl
            val fgUrl = data?.foregroundUrl

            if (bgUrl != null) {
                loadBitmap(bgUrl) { bitmap -> onBackgroundBitmapLoaded(bitmap) }
            }

            if (fgUrl != null) {
                loadBitmap(fgUrl) { bitmap -> onForegroundBitmapLoaded(bitmap) }
            }
        }

        // Scales the loaded foreground and centres it once the surface size is known
        fun onBackgroundBitmapLoaded(bitmap: Bitmap?) {
            // copy keeps an engine-owned bitmap, since Fresco guarantees the callback's bitmap
            // only while the callback runs; a null argument after a failure clears the background.
            backgroundBitmap = bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            // Scale background to fill the screen
            if (width > 0 && height > 0) {
                backgroundBitmap = scaleBitmapToFill(backgroundBitmap, width, height)
            }
        }

        fun onForegroundBitmapLoaded(bitmap: Bitmap?) {
            if (bitmap != null) {
                // The surface callbacks later recompute fgWidth and fgHeight as 140 by 180
                // multiplied by display density.
                fgWidth = resources.getDimension(R.dimen.dimen_interact_drag_fg_width).toInt()
                fgHeight = resources.getDimension(R.dimen.dimen_interact_drag_fg_height).toInt()
                foregroundBitmap = Bitmap.createScaledBitmap(bitmap, fgWidth, fgHeight, true)
                // Center the foreground once the surface size is known
                if (width > 0 && height > 0) {
                    // Example: width 1080 and fgWidth 420 give initialX 330.
                    initialX = (width - fgWidth) / 2f
                    initialY = (height - fgHeight) / 2f
                    currentX = initialX
                    currentY = initialY
                }
            }
        }

        private fun loadBitmap(url: String, callback: (Bitmap?) -> Unit) {
            // Progressive rendering lets the pipeline deliver partial decodes, so the callback may
            // fire more than once per URL.
            val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            builder.setProgressiveRenderingEnabled(true)
            val request = builder.build()
            Fresco.getImagePipeline().fetchDecodedImage(request, this)
                .subscribe(object : BaseBitmapDataSubscriber() {
                    public override fun onNewResultImpl(bitmap: Bitmap?) {
                        callback.invoke(bitmap)
                        // Redraws right away so a newly stored image appears without waiting for
                        // the next scheduled frame; the failure path posts nothing.
                        if (visible) handler.post(drawRunner)
                    }

                    // The callback receives null: the background is then cleared, while the
                    // foreground handler ignores null and keeps its old bitmap.
                    public override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        Log.e(TAG, "Failed to load image: $url")
                        callback.invoke(null)
                    }
                }, UiThreadImmediateExecutorService.getInstance())
        }

        fun draw() {
            var canvas: Canvas? = null
            val holder = surfaceHolder
            try {
                // lockCanvas returns null when the surface is not ready; then nothing is drawn and
                // no unlock is attempted.
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    // 1. Draw the scaled background bitmap
                    backgroundBitmap?.let {
                        // Drawn at the origin, so any part of a cover-scaled background beyond the
                        // surface is cropped at the right and bottom.
                        canvas.drawBitmap(it, 0f, 0f, paint)
                    }
                    // 2. Draw the foreground image with transformations
                    foregroundBitmap?.let {
                        matrix.reset()

                        // Calculate center of the image for scaling
                        val cx = currentX + fgWidth / 2
                        // fgWidth / 2 and fgHeight / 2 are integer divisions, so odd sizes lose
                        // half a pixel.
                        val cy = currentY + fgHeight / 2

                        // Pivot around the image's center
                        matrix.postTranslate(-fgWidth / 2f, -fgHeight / 2f)
                        matrix.postScale(scaleX, scaleY)
                        matrix.postTranslate(cx, cy)

                        canvas.drawBitmap(it, matrix, paint)
                    }
                }

            } finally {
                // Always unlock the canvas and post the result
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }

            // Schedule the next frame
            handler.removeCallbacks(drawRunner)
            // Removing before reposting stops draws from touch and animator ticks from piling up
            // extra frames; when hidden, the loop stops here.
            if (visible) {
                handler.postDelayed(drawRunner, 16) // ~60 FPS
            }
        }

        private fun isTouchInForeground(x: Float, y: Float): Boolean {
            if (foregroundBitmap == null) return false
            // Check against the scaled bounds
            val scaledW = fgWidth * scaleX
            val scaledH = fgHeight * scaleY
            val cx = currentX + fgWidth / 2
            val cy = currentY + fgHeight / 2
            val left = cx - scaledW / 2
            val top = cy - scaledH / 2
            return x >= left && x <= left + scaledW && y >= top && y <= top + scaledH
        }

        override fun onTouchEvent(event: MotionEvent) {
            // In preview mode touches are ignored and go straight to the base engine.
            if (!isPreview) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (isTouchInForeground(event.x, event.y)) {
                            // Grabbing the image cancels any bounce so the finger alone controls
                            // position.
                            bounceAnimator?.cancel()
                            bounceAnimator = null
                            lastTouchX = event.x
                            lastTouchY = event.y
                            isDragging = true
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (isDragging) {
                            val dx = event.x - lastTouchX
                            val dy = event.y - lastTouchY
                            currentX += dx
                            currentY += dy

                            // Logic for scaling on drag
                            val centerX = width / 2f
                            val centerY = height / 2f
                            val imageCenterX = currentX + fgWidth / 2
                            val imageCenterY = currentY + fgHeight / 2

                            // Scale up based on distance from center.
                            scaleX = 1.0f + 0.5f * (abs(imageCenterX - centerX) / (width / 2f))
                            scaleY = 1.0f + 0.5f * (abs(imageCenterY - centerY) / (height / 2f))

                            lastTouchX = event.x
                            lastTouchY = event.y
                            draw()
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (isDragging) {
                            isDragging = false
                            // Release velocity is a tenth of the displacement from rest. Example:
                            // dragged 200 px right gives velocityX 20 px per tick, heading further
                            // in the drag direction.
                            velocityX = (currentX - initialX) / 10f
                            velocityY = (currentY - initialY) / 10f
                            startBounceAnimation()
                        }
                    }
                }
            }
            super.onTouchEvent(event)
        }

        private fun startBounceAnimation() {
            bounceAnimator?.cancel()
            // Its animated value does not set position; its update ticks only act as a frame
            // clock, and the infinite repeat keeps it running until cancelled.
            bounceAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    stepBounce(animation)
                }
                start()
            }
        }

        private fun stepBounce(animation: ValueAnimator) {
            // Size of the foreground at its current scale
            val scaledW = fgWidth * scaleX
            val scaledH = fgHeight * scaleY

            currentX += velocityX
            currentY += velocityY

            // Boundary check using scaled dimensions
            if (currentX + scaledW > width) {
                currentX = width - scaledW
                velocityX *= -1
            }
            if (currentX < 0) {
                currentX = 0f
                velocityX *= -1
            }

            if (currentY + scaledH > height) {
                currentY = height - scaledH
                velocityY *= -1
            }
            if (currentY < 0) {
                currentY = 0f
                velocityY *= -1
            }

            // During bounce, ease the scale back to 1.0
            val animScale = animation.animatedValue as Float
            // Each tick removes 2% of the scale's distance from 1. Example: scaleX 1.5 becomes
            // 1.49; within 0.98 to 1.02 it snaps to exactly 1.0.
            val decayFactorX = (scaleX - 1.0f) * 0.02f
            val decayFactorY = (scaleY - 1.0f) * 0.02f
            scaleX = if (scaleX > 1.02f) scaleX - decayFactorX else if (scaleX < 0.98f) scaleX + decayFactorX else 1.0f
            scaleY = if (scaleY > 1.02f) scaleY - decayFactorY else if (scaleY < 0.98f) scaleY + decayFactorY else 1.0f


            // 1% damping per tick.
            velocityX *= 0.99f
            velocityY *= 0.99f

            // Once both speeds drop below 0.5, each tick closes 5% of the gap to rest, so 100 px
            // away becomes 95. The animator keeps running and wall checks still apply.
            if (abs(velocityX) < 0.5f && abs(velocityY) < 0.5f) {
                currentX += (initialX - currentX) * 0.05f
                currentY += (initialY - currentY) * 0.05f
            }
            draw()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                handler.post(drawRunner)
                // Becoming visible starts a bounce with whatever velocities remain, even without a
                // drag.
                if (!isDragging && bounceAnimator == null) {
                    startBounceAnimation()
                }
            } else {
                // Hiding stops the frame loop and the animator; nulling it lets the next visible
                // event start a new one.
                handler.removeCallbacks(drawRunner)
                bounceAnimator?.cancel()
                bounceAnimator = null
            }
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
            super.onSurfaceChanged(holder, format, w, h)
            this.width = w
            this.height = h
            // Rescale background if the surface size changes
            backgroundBitmap = scaleBitmapToFill(backgroundBitmap, width, height)
            // Re-center the foreground
            if (foregroundBitmap != null) {
                // Re-centring discards any drag or bounce position and resets the rest position
                // for the new size.
                val density = resources.displayMetrics.density
                fgWidth = (140 * density).toInt()
                fgHeight = (180 * density).toInt()
                initialX = (width - fgWidth) / 2f
                initialY = (height - fgHeight) / 2f
                currentX = initialX
                currentY = initialY
            }
            draw()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // surfaceFrame gives the initial size before any onSurfaceChanged.
            this.width = holder.surfaceFrame.width()
            this.height = holder.surfaceFrame.height()
            backgroundBitmap = scaleBitmapToFill(backgroundBitmap, width, height)
            if (foregroundBitmap != null) {
                val density = resources.displayMetrics.density
                fgWidth = (140 * density).toInt()
                fgHeight = (180 * density).toInt()
                initialX = (width - fgWidth) / 2f
                initialY = (height - fgHeight) / 2f
                currentX = initialX
                currentY = initialY
            }
            draw()
        }

        override fun onDestroy() {
            super.onDestroy()
            handler.removeCallbacks(drawRunner)
            bounceAnimator?.cancel()
            bounceAnimator = null
        }

        /**
         * Scales a bitmap to completely fill the target dimensions while maintaining
         * its aspect ratio. The excess part extends beyond the target bounds.
         */
        private fun scaleBitmapToFill(bitmap: Bitmap?, targetWidth: Int, targetHeight: Int): Bitmap? {
            if (bitmap == null) return null

            // The larger ratio makes the image cover both dimensions. Example: 1000x500 into
            // 1080x2400 gives max(1.08, 4.8) = 4.8, so 4800x2400 with 3720 px extending past the
            // right edge.
            val scale = max(
                targetWidth.toFloat() / bitmap.width,
                targetHeight.toFloat() / bitmap.height
            )

            val scaledWidth = (bitmap.width * scale).toInt()
            val scaledHeight = (bitmap.height * scale).toInt()

            return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        }

    }

    companion object {
        const val TAG = "DragWallpaperService"
        const val DRAG_SERVICE_DATA = "drag_service_data"

        /**
         * Returns nothing; passes this service class and the data to WallpaperDynamicUtil.
         */
        fun newInstance(context: Context, interactData: InteractData) {
            WallpaperDynamicUtil.startInteractiveWallpaperService(
                context,
                DragWallpaperService::class.java,
                interactData,
            )
        }
    }

}
