/*
 * Runs a slideshow live wallpaper that draws a list of photos on the wallpaper surface and
 * cross-fades to the next one on a timer. Each engine reads the photo list and interval from
 * MessengerUtil and falls back to a SharedPreferences copy when none is passed in. It decodes
 * images with Fresco into its own mutable bitmaps. All loading callbacks, timers and fade frames
 * run on the main looper, so the engine's fields are only touched from that thread. A cycle runs
 * in this order: the timer preloads the next bitmap, a fade-out lowers alpha to 0, the bitmaps are
 * swapped, a fade-in raises alpha to 1, and then the timer is re-posted.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

import kotlin.math.max

/**
 * 轮播图桌面壁纸服务
 * 通过 MessengerUtil 接收相册图片（PhotoInfo）和轮播间隔（slideshow_interval），
 * 以渐隐渐显的方式切换图片
 */
class SlideshowLiveWallpaperService : WallpaperService() {
    
    /**
     * The photos and interval keys are used both as MessengerUtil keys and as SharedPreferences
     * keys, so the interval is stored under the same name it is received with.
     */
    companion object {
        const val TAG = "SlideshowLiveWallpaperService"
        const val KEY_SLIDESHOW_PHOTOS = "slideshow_photos"
        const val KEY_SLIDESHOW_INTERVAL = "slideshow_interval"
        private const val DEFAULT_INTERVAL = 10000L // 默认间隔10秒
        
        private const val ANIMATION_DURATION_MS = 270L // 动画时长（270ms）
        private const val ANIMATION_FPS = 60 // 动画帧率（60FPS）
        /**
         * Integer division makes this 16 ms, not 16.67, so a frame is drawn roughly every 16 ms.
         */
        private const val ANIMATION_FRAME_INTERVAL_MS = 1000L / ANIMATION_FPS // 每帧间隔（16ms）
        /**
         * Each fade direction takes 1 / 0.0625 = 16 frames, with about 16 ms between frames.
         */
        private const val ANIMATION_ALPHA_STEP = 0.0625f // 透明度每帧步进
    }
    
    /**
     * Holds all slideshow state for one wallpaper instance, and no two engines share fields. The
     * surface size stays 0 until onSurfaceChanged, and every load or draw step checks for this.
     */
    inner class SlideshowEngine : Engine() {
        
        private val handler = Handler(Looper.getMainLooper())
        private val photos = mutableListOf<PhotoInfo>()
        /**
         * Points into photos. Advancing wraps modulo photos.size, so with 3 photos the index goes
         * 0, 1, 2, 0.
         */
        private var currentPhotoIndex = 0
        private var slideshowInterval = DEFAULT_INTERVAL
        /**
         * Set only by startSlideshow and cleared by stopSlideshow. A late preload result and the
         * end of a fade-in check it so they do not restart the timer after a stop.
         */
        private var isPlaying = false
        private var isVisible = false
        
        // 当前显示的 Bitmap
        private var currentBitmap: Bitmap? = null
        // 下一个要切换的 Bitmap（预加载）
        private var nextBitmap: Bitmap? = null
        
        // 渐变动画状态
        private var isTransitioning = false
        /**
         * Drawn as paint alpha. It goes from 1 to 0 during a fade-out and back to 1 during a
         * fade-in, and it stays at 1 when no transition is running.
         */
        private var fadeAlpha: Float = 1f // 当前图片透明度
        
        // Surface 尺寸
        private var width = 0
        private var height = 0
        
        /**
         * Fade frames are posted here and timer ticks go to handler, so stopSlideshow can remove
         * each kind of runnable separately.
         */
        private val fadeHandler = Handler(Looper.getMainLooper())
        
        private val slideshowRunnable = Runnable {
            showNextPhoto()
        }
        
        // 渐隐动画（每帧步进）
        private val fadeRunnable = object : Runnable {
            // Returns at once if stopSlideshow cleared isTransitioning, so a frame that is already
            // queued ends the animation.
            override fun run() {
                if (!isTransitioning) return
                
                // 每帧透明度步进（1.0 -> 0.0）
                fadeAlpha = maxOf(0f, fadeAlpha - ANIMATION_ALPHA_STEP)
                
                if (fadeAlpha <= 0f) {
                    // 渐变完成，切换图片
                    fadeAlpha = 0f
                    // The swap has to happen at alpha 0, before fadeIn starts, so the new bitmap
                    // appears from fully transparent and never jumps in while visible.
                    switchToNextPhoto()
                    // 开始渐入
                    fadeIn()
                } else {
                    // 继续渐变
                    drawFrame()
                    fadeHandler.postDelayed(this, ANIMATION_FRAME_INTERVAL_MS)
                }
            }
        }
        
        /**
         * Runs before any surface size is known, so the data load here only fills photos and
         * settings and does not decode an image.
         */
        override fun onCreate(holder: SurfaceHolder?) {
            super.onCreate(holder)
            loadSlideshowData()
        }
        
        /**
         * Timers are cancelled before the bitmaps are recycled, so no queued frame or fade can
         * draw a recycled bitmap.
         */
        override fun onDestroy() {
            super.onDestroy()
            stopSlideshow()
            currentBitmap?.recycle()
            nextBitmap?.recycle()
            currentBitmap = null
            nextBitmap = null
        }
        
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }
        
        /**
         * The first point where width and height are known, so the current photo is decoded here,
         * or a generated gradient is drawn when there are no photos.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            this.width = width
            this.height = height
            WallpaperLog.debug(TAG, "Surface changed: ${width}x${height}")
            
            if (photos.isNotEmpty()) {
                loadPhotoAt(currentPhotoIndex)
            } else {
                createDefaultWallpaper()
            }
        }
        
        /**
         * Stops the timers because drawFrame has no valid surface to lock after this.
         */
        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            stopSlideshow()
            isVisible = false
        }
        
        override fun onVisibilityChanged(visible: Boolean) {
            isVisible = visible
            if (visible) {
                WallpaperLog.debug(TAG, "onVisibilityChanged: 可见，开始轮播")
                // Photo data is re-read each time the wallpaper becomes visible, so a list sent
                // while it was hidden is picked up, and the index resets to 0 when a new list
                // arrives.
                loadSlideshowData()
                if (photos.isNotEmpty() && width > 0 && height > 0) {
                    loadPhotoAt(currentPhotoIndex)
                }
                startSlideshow()
            } else {
                WallpaperLog.debug(TAG, "onVisibilityChanged: 不可见，停止轮播")
                stopSlideshow()
            }
        }
        
        /**
         * A non-empty list from MessengerUtil replaces photos and resets the index to 0. A null,
         * wrongly typed or empty list leaves photos as they were. The interval is accepted only if
         * it is a positive Long. Afterwards a non-empty list is saved to preferences, and an empty
         * one triggers a restore from them.
         */
        private fun loadSlideshowData() {
            try {
                val photosList = MessengerUtil.get(KEY_SLIDESHOW_PHOTOS) as? List<PhotoInfo>
                val interval = MessengerUtil.get(KEY_SLIDESHOW_INTERVAL) as? Long
                
                var photosSet = false
                if (photosList != null && photosList.isNotEmpty()) {
                    photos.clear()
                    photos.addAll(photosList)
                    currentPhotoIndex = 0
                    photosSet = true
                    WallpaperLog.debug(TAG, "从MessengerUtil加载轮播图片: ${photos.size}张")
                }
                
                if (interval != null && interval > 0) {
                    slideshowInterval = interval
                    WallpaperLog.debug(TAG, "设置轮播间隔: ${slideshowInterval}ms")
                }
                
                // Only decodes when the surface size is known. Otherwise onSurfaceChanged loads
                // the photo later.
                if (photosSet && width > 0 && height > 0) {
                    loadPhotoAt(currentPhotoIndex)
                }
                
                // 没有传入图片（如重启后）时从保存的副本恢复，不覆盖它
                if (photos.isNotEmpty()) saveSlideshowData() else restoreSlideshowData()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载轮播数据失败: ${e.message}")
                // Any exception while reading MessengerUtil falls back to the saved copy.
                restoreSlideshowData()
            }
        }
        
        /**
         * Rebuilds photos from the preference keys photos_count and photo_url_0 up to
         * photo_url_(count-1). Only the path and uri are filled in.
         */
        private fun restoreSlideshowData() {
            try {
                val prefs = baseContext.getSharedPreferences("slideshow_wallpaper", Context.MODE_PRIVATE)
                slideshowInterval = prefs.getLong(KEY_SLIDESHOW_INTERVAL, DEFAULT_INTERVAL)
                currentPhotoIndex = prefs.getInt("current_photo_index", 0)
                
                val photosCount = prefs.getInt("photos_count", 0)
                photos.clear()
                for (i in 0 until photosCount) {
                    val uriString = prefs.getString("photo_url_$i", null)
                    // Blank or missing entries are skipped, so the list can end up shorter than
                    // photos_count.
                    if (!uriString.isNullOrBlank()) {
                        photos.add(PhotoInfo(path = uriString, uri = Uri.parse(uriString)))
                    }
                }
                
                // The saved index can point past a list that shrank this way. For example, index 4
                // with only 3 restored photos goes back to 0.
                if (currentPhotoIndex >= photos.size) {
                    currentPhotoIndex = 0
                }
                
                WallpaperLog.debug(TAG, "从SharedPreferences恢复轮播数据: ${photos.size}张图片, 间隔${slideshowInterval}ms, 当前索引: $currentPhotoIndex")
                
                if (photos.isNotEmpty() && width > 0 && height > 0) {
                    loadPhotoAt(currentPhotoIndex)
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "恢复轮播数据失败: ${e.message}")
            }
        }
        
        /**
         * Writes the interval, the index and one URL string per photo. With apply the write
         * happens in the background and errors only reach the log.
         */
        private fun saveSlideshowData() {
            try {
                val prefs = baseContext.getSharedPreferences("slideshow_wallpaper", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.putLong(KEY_SLIDESHOW_INTERVAL, slideshowInterval)
                editor.putInt("current_photo_index", currentPhotoIndex)
                editor.putInt("photos_count", photos.size)
                photos.forEachIndexed { index, photo ->
                    editor.putString("photo_url_$index", photo.path ?: photo.uri?.toString())
                }
                editor.apply()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存轮播数据失败: ${e.message}")
            }
        }
        
        private fun startSlideshow() {
            if (photos.isEmpty() || !isVisible) return
            // Clears any timer or fade already queued, so calling this twice never leaves two
            // timers running.
            stopSlideshow()
            isPlaying = true
            
            // With a single photo isPlaying is still true, but no timer is posted and the image
            // stays on screen.
            if (photos.size > 1) {
                handler.postDelayed(slideshowRunnable, slideshowInterval)
                WallpaperLog.debug(TAG, "开始轮播，间隔: ${slideshowInterval}ms，当前图片索引: $currentPhotoIndex")
            } else {
                WallpaperLog.debug(TAG, "只有一张图片，无需轮播")
            }
        }
        
        /**
         * Resetting fadeAlpha to 1 means the next drawFrame shows the current image fully opaque,
         * even if the stop came in the middle of a fade. A queued fade-in frame is not removed
         * here, but it exits because isTransitioning is false.
         */
        private fun stopSlideshow() {
            isPlaying = false
            handler.removeCallbacks(slideshowRunnable)
            isTransitioning = false
            fadeAlpha = 1f
            fadeHandler.removeCallbacks(fadeRunnable)
            WallpaperLog.debug(TAG, "停止轮播")
        }
        
        /**
         * Called by the timer. The swap waits until the next image has been decoded, so the fade
         * never starts before a bitmap is ready.
         */
        fun showNextPhoto() {
            if (!isPlaying || photos.isEmpty()) return
            
            // 预加载下一张图片
            val nextIndex = (currentPhotoIndex + 1) % photos.size
            // If the preload never calls back, no fade starts and the timer is not re-posted.
            preloadPhotoAt(nextIndex) {
                // 预加载完成后，触发渐变动画
                startFadeOut()
            }
        }
        
        /**
         * 开始渐隐动画（每帧步进）
         */
        fun startFadeOut() {
            // Ignores a second start while a fade is running, so two fade loops never lower alpha
            // at the same time.
            if (isTransitioning) return
            isTransitioning = true
            fadeAlpha = 1f
            
            // 开始渐变（每帧步进 ANIMATION_ALPHA_STEP）
            fadeHandler.post(fadeRunnable)
        }
        
        /**
         * 渐入动画（每帧步进）
         */
        private fun fadeIn() {
            // A new runnable is built for each fade-in. It re-posts itself until alpha reaches 1,
            // then re-arms the slideshow timer, so the interval counts from the end of the fade.
            val fadeInRunnable = object : Runnable {
                override fun run() {
                    if (!isTransitioning) return
                    
                    // 每帧透明度步进（0.0 -> 1.0）
                    fadeAlpha = minOf(1f, fadeAlpha + ANIMATION_ALPHA_STEP)
                    
                    if (fadeAlpha >= 1f) {
                        // 渐入完成
                        fadeAlpha = 1f
                        isTransitioning = false
                        drawFrame()
                        // Skipped if the slideshow was stopped during the fade-in.
                        if (isPlaying) {
                            handler.postDelayed(slideshowRunnable, slideshowInterval)
                        }
                    } else {
                        // 继续渐入
                        drawFrame()
                        fadeHandler.postDelayed(this, ANIMATION_FRAME_INTERVAL_MS)
                    }
                }
            }
            fadeHandler.post(fadeInRunnable)
        }
        
        /**
         * 切换到下一张图片
         */
        private fun switchToNextPhoto() {
            // 释放旧图片
            if (nextBitmap != null) currentBitmap?.recycle()
            
            // 使用预加载的下一张图片
            if (nextBitmap != null) currentBitmap = nextBitmap
            // If the preload gave no bitmap, the old image stays and fades back in, but the index
            // still advances. The following tick then tries the photo after that.
            nextBitmap = null
            
            // The new index is saved right away, so a restore resumes from the photo being shown.
            currentPhotoIndex = (currentPhotoIndex + 1) % photos.size
            saveSlideshowData()
        }
        
        /**
         * 加载指定索引的图片
         */
        private fun loadPhotoAt(index: Int) {
            // An out-of-range index, including any index on an empty list, does nothing. The path
            // is preferred over the uri string.
            if (index < 0 || index >= photos.size) return
            
            val photo = photos[index]
            val imageUrl = photo.path ?: photo.uri?.toString()
            
            if (imageUrl.isNullOrBlank()) {
                createDefaultWallpaper()
                return
            }
            
            loadImageForWallpaper(imageUrl) { bitmap -> onPhotoLoaded(bitmap) }
        }

        /**
         * A null result keeps the previous bitmap and only redraws. The old bitmap is recycled
         * only when a new one replaces it.
         */
        fun onPhotoLoaded(bitmap: Bitmap?) {
            if (bitmap != null) {
                currentBitmap?.recycle()
                currentBitmap = bitmap
            }
            drawFrame()
        }
        
        // The preloaded bitmap replaces the next one, then the chain continues
        fun onPreloadedBitmap(onLoaded: () -> Unit, bitmap: Bitmap?) {
            // Recycles any bitmap already waiting before storing the new one, so at most one
            // preloaded bitmap is held.
            nextBitmap?.recycle()
            nextBitmap = bitmap
            onLoaded()
        }

        /**
         * 预加载指定索引的图片
         */
        private fun preloadPhotoAt(index: Int, onLoaded: () -> Unit) {
            // A blank URL calls onLoaded at once without changing nextBitmap, so the fade runs
            // with whatever nextBitmap already holds, which may be null.
            if (index < 0 || index >= photos.size) return
            
            val photo = photos[index]
            val imageUrl = photo.path ?: photo.uri?.toString()
            
            if (imageUrl.isNullOrBlank()) {
                onLoaded()
                return
            }
            
            loadImageForWallpaper(imageUrl) { bitmap ->
                if (!isPlaying) {
                    // When the slideshow stopped during decoding, the result is freed and onLoaded
                    // is not called, so no fade starts.
                    bitmap?.recycle()
                    return@loadImageForWallpaper
                }
                // 回收旧的下一张图片
                nextBitmap?.recycle()
                nextBitmap = bitmap
                onLoaded()
            }
        }
        
        /**
         * 创建默认壁纸
         */
        private fun createDefaultWallpaper() {
            // Needs the surface size, because the bitmap is created at exactly that size.
            if (width <= 0 || height <= 0) return
            
            currentBitmap?.recycle()
            // Replaces and recycles the current photo, so the gradient becomes what drawFrame
            // shows.
            currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(currentBitmap!!)
            
            val paint = Paint().apply {
                shader = LinearGradient(
                    0f, 0f, width.toFloat(), height.toFloat(),
                    intArrayOf(
                        Color.parseColor("#4CAF50"),
                        Color.parseColor("#2E7D32")
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
            }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            
            paint.shader = null
            paint.color = Color.WHITE
            paint.textSize = 48f
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textAlign = Paint.Align.CENTER
            // Centres the text vertically by shifting the baseline down by a third of the text
            // size, which is 48 / 3 = 16 px here.
            val textY = height / 2f + (paint.textSize / 3f)
            canvas.drawText("轮播壁纸", width / 2f, textY, paint)
            
            WallpaperLog.debug(TAG, "创建默认轮播背景，尺寸: ${width}x${height}")
            drawFrame()
        }
        
        /**
         * 使用 Fresco 加载图片为 Bitmap
         */
        private fun loadImageForWallpaper(imageUrl: String, onLoaded: (Bitmap?) -> Unit) {
            try {
                WallpaperLog.debug(TAG, "正在加载图片: $imageUrl")
                
                // Decoding is downsampled toward the screen size rather than the surface size,
                // which limits the memory used by large photos.
                val screenWidth = DeviceUtil.getScreenWidth(this@SlideshowLiveWallpaperService.baseContext)
                val screenHeight = DeviceUtil.getScreenHeight(this@SlideshowLiveWallpaperService.baseContext)
                
                // 格式化URI
                val formattedUri = formatUri(imageUrl)
                val uri = android.net.Uri.parse(formattedUri)
                
                // 使用 Fresco 加载图片
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(ResizeOptions(screenWidth, screenHeight))
                    .build()
                
                val dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, this@SlideshowLiveWallpaperService)
                
                // The callback runs on the main thread through UiThreadImmediateExecutorService,
                // the same thread as the handlers. A null result, a failure or an exception all
                // call onLoaded(null).
                dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            WallpaperLog.debug(TAG, "成功加载图片，尺寸: ${bitmap.width}x${bitmap.height}")
                            // The Fresco bitmap is only valid during this callback, so it is
                            // copied into a separate bitmap that the engine owns and can recycle
                            // later.
                            val mutableBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                            onLoaded(mutableBitmap)
                        } else {
                            WallpaperLog.error(TAG, "图片加载结果为null")
                            onLoaded(null)
                        }
                    }
                    
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        WallpaperLog.error(TAG, "加载图片失败: $imageUrl")
                        onLoaded(null)
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载图片出错: ${e.message}")
                onLoaded(null)
            }
        }
        
        /**
         * 绘制单帧（带透明度渐变）
         */
        private fun drawFrame() {
            val holder = surfaceHolder ?: return
            // Drawing is skipped while the wallpaper is hidden, but fade frames keep advancing
            // alpha and can finish the swap.
            if (!holder.surface.isValid || !isVisible) return
            
            val canvas = holder.lockCanvas() ?: return
            try {
                // 清空Canvas
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                
                // 绘制当前图片（带透明度）
                currentBitmap?.let { bitmap ->
                    val paint = Paint().apply {
                        // Converts alpha to paint alpha. For example, 0.5 gives 127 and 1 gives
                        // 255. The cleared background shows through the fade.
                        alpha = (fadeAlpha * 255).toInt()
                        isAntiAlias = true // 抗锯齿
                    }
                    drawBitmapCenterCrop(canvas, bitmap, canvas.width, canvas.height, paint)
                }
            } finally {
                // Posting the canvas in finally means the surface is always unlocked, even if
                // drawing throws.
                holder.unlockCanvasAndPost(canvas)
            }
        }
        
        /**
         * Center Crop 绘制
         */
        private fun drawBitmapCenterCrop(canvas: Canvas, bitmap: Bitmap, canvasWidth: Int, canvasHeight: Int, paint: Paint? = null) {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            
            // 计算缩放比例（Center Crop）
            val scaleX = canvasWidth.toFloat() / bitmapWidth
            val scaleY = canvasHeight.toFloat() / bitmapHeight
            // Uses the larger scale so the image covers the whole canvas. For example, a 1000x1000
            // bitmap on a 1080x1920 canvas gives scale 1.92.
            val scale = max(scaleX, scaleY)
            
            // 缩放后的尺寸
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale
            
            // 计算绘制位置（居中）
            val left = (canvasWidth - scaledWidth) / 2f
            // Offsets can be negative and crop the overflow equally on both sides. In that example
            // the image becomes 1920x1920 with left = (1080 - 1920) / 2 = -420 and top = 0.
            val top = (canvasHeight - scaledHeight) / 2f
            
            // 绘制Bitmap
            val srcRect = Rect(0, 0, bitmapWidth, bitmapHeight)
            val dstRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
            
            // 使用Paint绘制（支持透明度）
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        }
    }
    
    /**
     * Each call creates an independent engine. All engines read and write the same
     * slideshow_wallpaper preferences file.
     */
    override fun onCreateEngine(): Engine {
        return SlideshowEngine()
    }
}
