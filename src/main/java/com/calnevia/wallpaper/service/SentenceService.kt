/*
 * Runs a live wallpaper that paints a background image with a quote drawn over it. Each engine
 * takes its background URL from messenger data or from storage, builds its quote model from stored
 * JSON, and picks a quote according to the play mode. It then loads the image through Fresco's
 * pipeline. A main-thread handler loop redraws the surface every 16 ms, combining a center-cropped
 * bitmap with a TextView that is never attached to a window, so it is measured, laid out and drawn
 * by hand. The model must be loaded before the first surface change, because setting up the text
 * view reads the model's colour and size.
 */
package com.calnevia.wallpaper.service

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.TypedValue
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.DailySentenceModel
import com.calnevia.wallpaper.model.DailySentenceWallpaperData
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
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
 * 语录壁纸服务
 * 使用SurfaceHolder的Canvas绘制语录文字和背景图片
 */
class SentenceService : WallpaperService() {

    companion object {
        private const val TAG = "DailySentenceService"
        private const val KEY_BACKGROUND_IMAGE_URL = "daily_sentence_background_image_url"
        /**
         * loadQuote drops any request that arrives within this many milliseconds of the last load
         * it accepted.
         */
        private const val MIN_UPDATE_INTERVAL_MS = 30000L // 最小更新间隔30秒，防止重复执行
    }

    /**
     * Each call returns a new engine with its own fields; engines share only what they store
     * through SPUtil.
     */
    override fun onCreateEngine(): Engine {
        return DailySentenceEngine()
    }

    /**
     * 日签语录引擎
     */
    inner class DailySentenceEngine : Engine() {
        /**
         * This is set in onCreate and never set back to null, so the render loop is stopped by
         * removing its callbacks rather than by this field.
         */
        private var surfaceHolder: SurfaceHolder? = null
        /**
         * Lifecycle callbacks, render frames and Fresco results, which are delivered through the
         * UI-thread executor, all run on the main looper, so the fields below are not accessed
         * concurrently.
         */
        private val renderHandler = Handler(Looper.getMainLooper())
        /**
         * These hold the surface size from onSurfaceChanged and stay zero until then; code that
         * builds bitmaps or loads images first checks that both are positive.
         */
        private var screenWidth = 0
        private var screenHeight = 0

        // 存储背景URL，用于在surface重新创建时恢复
        private var backgroundImageUrl: String? = null

        // 背景图片绘制
        private var backgroundBitmap: Bitmap? = null
        /**
         * This paint is used only for the background bitmap; filtering smooths the image when it
         * is scaled up or down to cover the screen.
         */
        private val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        // 语录配置
        private lateinit var model: DailySentenceModel
        private var currentQuote: String = ""
        /**
         * In SEQUENCE mode, after a load this holds the index of the next quote to show, and the
         * same value is stored under current_quote_index.
         */
        private var currentIndex = 0 // 用于顺序播放模式

        // 使用TextView显示文字
        private var quoteTextView: TextView? = null
        
        // 去重机制
        private var lastQuoteUpdateTime = 0L

        // 渲染循环，约60FPS
        private val renderRunnable = object : Runnable {
            // The runnable reposts itself after each frame. It stops only through removeCallbacks
            // in onSurfaceDestroyed or onDestroy, because onVisibilityChanged never removes it.
            override fun run() {
                if (surfaceHolder != null) {
                    drawFrame()
                    renderHandler.postDelayed(this, 16) // 约60FPS
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            this.surfaceHolder = surfaceHolder
            WallpaperLog.debug(TAG, "DailySentenceEngine onCreate")

            // 从MessengerUtil获取背景图片URL
            val data = MessengerUtil.get("wallpaper_messenger_data")
            // Anything that is not DailySentenceWallpaperData, including null, falls through to
            // the stored URL.
            val dailyData = if (data is DailySentenceWallpaperData) data else null
            if (dailyData != null) {
                // The messenger URL takes priority. Storing it lets later engines that receive no
                // messenger data recover the same background.
                backgroundImageUrl = dailyData.backgroundImageUrl
                // 同时保存到SPUtil
                dailyData.backgroundImageUrl?.let { url ->
                    saveBackgroundImageUrlToSPUtil(url)
                }
                WallpaperLog.debug(
                    TAG, "从MessengerUtil获取语录壁纸数据: 背景URL=${backgroundImageUrl}"
                )
            } else {
                // 如果MessengerUtil没有数据，尝试从SPUtil恢复
                backgroundImageUrl = getBackgroundImageUrlFromSPUtil()
                WallpaperLog.debug(TAG, "从SPUtil恢复背景URL: $backgroundImageUrl")
            }

            // 加载语录模型
            loadModel()
        }

        override fun onDestroy() {
            super.onDestroy()
            WallpaperLog.debug(TAG, "onDestroy")
            // This drops any pending frame so the loop does not keep posting after the engine is
            // gone.
            renderHandler.removeCallbacks(renderRunnable)
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder, format: Int, width: Int, height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            // The text view and the background both depend on these values, so each size change
            // rebuilds the text view and reloads the image.
            screenWidth = width
            screenHeight = height
            WallpaperLog.debug(TAG, "onSurfaceChanged: ${width}x$height")

            // 初始化TextView
            initQuoteTextView()

            // 重新加载背景图片
            val imageUrl = backgroundImageUrl
            // A null or blank URL produces a plain black bitmap at the new surface size instead of
            // an image.
            if (!imageUrl.isNullOrBlank()) {
                loadBackgroundImage(imageUrl)
            } else {
                // 如果没有背景图片，创建默认背景
                createDefaultBackground()
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            WallpaperLog.debug(TAG, "onSurfaceCreated")
            // onSurfaceCreated runs before onSurfaceChanged, so the first frames have no bitmap
            // and no text view; they paint black and skip the quote until both exist.
            renderHandler.post(renderRunnable)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            WallpaperLog.debug(TAG, "onSurfaceDestroyed")
            renderHandler.removeCallbacks(renderRunnable)
            // After the bitmap is recycled, drawBackground finds it null and paints black until a
            // new bitmap is loaded.
            backgroundBitmap?.recycle()
            backgroundBitmap = null
            ToastUtil.showShort(R.string.wallpaper_apply_over)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // 壁纸变为可见时，重新加载数据并开始绘制
                loadModel() // 重新加载模型
                
                // 检查是否有新的背景图片URL
                val newBackgroundUrl = getBackgroundImageUrlFromSPUtil()
                // The URL is replaced only when the stored value differs and is not blank. For
                // example, if a stored "b.jpg" replaces a current "a.jpg", the new image is
                // loaded, but a cleared stored value keeps "a.jpg".
                if (newBackgroundUrl != backgroundImageUrl && !newBackgroundUrl.isNullOrBlank()) {
                    backgroundImageUrl = newBackgroundUrl
                    // 如果尺寸已经设置，立即加载新背景
                    if (screenWidth > 0 && screenHeight > 0) {
                        // If the size is still unknown, the new URL is only remembered, and
                        // onSurfaceChanged loads it later.
                        loadBackgroundImage(newBackgroundUrl)
                    }
                }
                
                // 只有在非固定模式下才重新加载语录
                if (model.playMode != DailySentenceModel.PlayMode.FIXED) {
                    loadQuote()
                }
                // This pushes the current quote and the model's colour and size into the existing
                // text view. The immediate drawFrame shows the change without waiting for the next
                // 16 ms tick.
                updateQuoteText() // 更新文字内容
                drawFrame() // 立即绘制一次
                WallpaperLog.debug(TAG, "壁纸变为可见，开始绘制")
            } else {
                // 壁纸不可见时只记录日志
                WallpaperLog.debug(TAG, "壁纸不可见，停止绘制")
            }
        }

        /**
         * 创建默认背景
         */
        private fun createDefaultBackground() {
            // With no known size, nothing is created and the current bitmap is kept.
            if (screenWidth > 0 && screenHeight > 0) {
                WallpaperLog.debug(TAG, "创建默认背景")
                // The previous bitmap is recycled before the reference is replaced so its pixel
                // memory is freed.
                backgroundBitmap?.recycle()
                backgroundBitmap = Bitmap.createBitmap(
                    screenWidth, screenHeight, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(backgroundBitmap!!)
                // 创建黑色背景
                canvas.drawColor(Color.BLACK)
                // 立即绘制一次
                drawFrame()
            }
        }

        /**
         * 初始化TextView
         */
        private fun initQuoteTextView() {
            try {
                // A new view replaces the old one on every surface change. It reads the model, so
                // loadModel must have assigned the model first, otherwise the lateinit access
                // throws and the catch below leaves the previous view in place.
                quoteTextView = TextView(baseContext).apply {
                    id = R.id.quoteTextTV
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setTextColor(model.textColor)
                    textSize = model.textSize
                    setTypeface(Typeface.DEFAULT_BOLD)
                    gravity = Gravity.CENTER
                    setLineSpacing(0f, 1.3f)
                    // The padding is 24 dp converted with the context's density; at density 3.0 it
                    // is 72 px on each side.
                    val padding = (24 * baseContext.resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                    val elevation = 4.0f
                    val density =
                        baseContext.resources.displayMetrics.density
                    setElevation(elevation * density)
                    background = null
                    // The maximum width leaves 15 dp on each side using the system display
                    // metrics. At density 3.0 on a 1080 px surface, it is 1080 - 45*2 = 990 px.
                    maxWidth = screenWidth - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                    ).toInt() * 2
                    text = currentQuote
                }
                WallpaperLog.debug(TAG, "TextView初始化完成")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "初始化TextView失败: ${e.message}")
            }
        }

        /**
         * 绘制一帧
         */
        private fun drawFrame() {
            val holder = surfaceHolder ?: return
            // lockCanvas can return null when the surface is not ready; the frame is then skipped
            // and the loop tries again 16 ms later.
            val canvas = holder.lockCanvas() ?: return

            try {
                // 绘制背景图片
                drawBackground(canvas)
                // 绘制语录文字
                drawQuoteTextView(canvas)
            } finally {
                // Unlocking in finally means an exception while drawing still releases and posts
                // the canvas, so later frames can lock it again.
                holder.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * 绘制背景图片
         */
        private fun drawBackground(canvas: Canvas) {
            backgroundBitmap?.let { bitmap ->
                // 计算背景图片的绘制区域，保持宽高比并居中显示
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val scaleX = screenWidth.toFloat() / bitmapWidth
                val scaleY = screenHeight.toFloat() / bitmapHeight
                // Taking the larger scale covers the whole screen and crops the overflow. For
                // example, a 1000x1000 bitmap on a 1080x2340 surface gives scales of 1.08 and
                // 2.34, so it is drawn at 2340x2340 starting at left -630 and top 0.
                val scale = maxOf(scaleX, scaleY) // 使用较大的缩放比例，确保填满屏幕

                val scaledWidth = bitmapWidth * scale
                val scaledHeight = bitmapHeight * scale

                // 计算居中位置
                val left = (screenWidth - scaledWidth) / 2
                val top = (screenHeight - scaledHeight) / 2

                val srcRect = Rect(0, 0, bitmapWidth, bitmapHeight)
                // The destination rectangle can extend past the canvas edges, and the canvas clips
                // whatever falls outside, which centres the crop.
                val dstRect = Rect(
                    left.toInt(),
                    top.toInt(),
                    (left + scaledWidth).toInt(),
                    (top + scaledHeight).toInt()
                )

                canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
            } ?: run {
                // 如果没有背景图片，绘制黑色背景
                canvas.drawColor(Color.BLACK)
            }
        }

        /**
         * 绘制语录文字
         */
        private fun drawQuoteTextView(canvas: Canvas) {
            // Because the view has no parent, it is measured and laid out here on every frame
            // before it is drawn into the wallpaper canvas.
            quoteTextView?.let { textView ->
                try {
                    // 测量文字所需空间
                    val measureWidth = screenWidth - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                    ).toInt() * 2 // 左右各留15dp边距
                    // With UNSPECIFIED, the zero height is ignored and the view reports the full
                    // height of its wrapped text.
                    val measureHeight =
                        0 // 让TextView自动计算高度
                    textView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            measureWidth, View.MeasureSpec.AT_MOST
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            measureHeight, View.MeasureSpec.UNSPECIFIED
                        )
                    )

                    val textWidth = textView.measuredWidth
                    val textHeight = textView.measuredHeight

                    // 确保宽高都有效
                    if (textWidth > 0 && textHeight > 0) {
                        // 布局TextView
                        textView.layout(0, 0, textWidth, textHeight)

                        // 根据位置计算Y坐标 - 固定使用80dp的上边距偏移
                        val topOffset =
                            80f // 固定上边距80dp偏移
                        // The quote is centred on a point 80 dp above the screen's middle. For
                        // example, at density 3.0 with a height of 2340 and a text height of 300,
                        // y = 1170 - 240 - 150 = 780.
                        val y =
                            (screenHeight / 2f) - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, topOffset, Resources.getSystem().displayMetrics
                            ).toInt() - (textHeight / 2f) // 中心位置减去上边距偏移，再减去文字高度的一半

                        // 绘制文字 - 水平居中显示
                        canvas.save()
                        // The text is centred horizontally. Saving and restoring the canvas keeps
                        // this translation from affecting later drawing.
                        canvas.translate((screenWidth - textWidth) / 2f, y)
                        textView.draw(canvas)
                        canvas.restore()
                    }
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "绘制语录TextView失败: ${e.message}")
                }
            }
        }

        /**
         * 更新TextView的文本内容
         */
        private fun updateQuoteText() {
            // This does nothing until initQuoteTextView has created the view, which happens at the
            // first surface change.
            quoteTextView?.layoutParams?.let { layoutParams ->
                // 更新文本内容
                quoteTextView?.text = currentQuote
                // 更新TextView样式
                quoteTextView?.setTextColor(model.textColor)
                quoteTextView?.textSize = model.textSize
            }
        }

        /**
         * 加载语录
         */
        private fun loadQuote() {
            try {
                // 防重复执行机制：检查距离上次更新的时间间隔
                val currentTime = System.currentTimeMillis()
                // A zero timestamp means no load has happened yet, so the first call always
                // passes. After a load at time T, calls before T + 30000 ms return early and keep
                // the current quote, even if the mode or type has changed.
                if (lastQuoteUpdateTime > 0 && (currentTime - lastQuoteUpdateTime) < MIN_UPDATE_INTERVAL_MS) {
                    WallpaperLog.debug(
                        TAG,
                        "更新间隔过短，跳过此次更新。距离上次更新: ${(currentTime - lastQuoteUpdateTime) / 1000}秒"
                    )
                    return
                }
                lastQuoteUpdateTime = currentTime

                // 从SPUtil读取最新的选中类型
                val savedType = SPUtil.getString("selected_quote_type", null)
                if (!savedType.isNullOrBlank()) {
                    // The stored type is matched by display name. An unknown or blank name leaves
                    // the model's own selected type unchanged.
                    val matchedType = DailySentenceModel.QuoteType.values().find {
                        it.displayName == savedType
                    }
                    if (matchedType != null) {
                        model.selectedQuoteType = matchedType
                    }
                }

                val quotes =
                    model.getQuotesByType(model.selectedQuoteType)

                // Each branch falls back to the same built-in quote when its list or stored text
                // is missing.
                when (model.playMode) {
                    DailySentenceModel.PlayMode.RANDOM -> {
                        // 随机播放
                        currentQuote = quotes.randomOrNull()
                            ?: "今天也要加油"
                    }

                    // In FIXED mode, the stored selected text is used even when it is absent from
                    // the current type's list. A random quote is used only when no text is stored.
                    DailySentenceModel.PlayMode.FIXED -> {
                        // 固定播放：使用选中的语录，没有则随机取一个
                        currentQuote = SPUtil.getString(
                            "selected_quote_text", null
                        ) ?: quotes.randomOrNull() ?: "今天也要加油"
                    }

                    DailySentenceModel.PlayMode.SEQUENCE -> {
                        // 顺序播放
                        if (quotes.isNotEmpty()) {
                            // 从SPUtil读取当前索引，如果没有则从选中的语录开始
                            val savedIndex = SPUtil.getInt("current_quote_index", -1)
                            // A value of -1 means no index is stored. In that case the sequence
                            // starts at the selected quote's position in the list, or at 0 if that
                            // quote is absent or blank.
                            if (savedIndex == -1) {
                                // 如果没有保存的索引，查找选中语录在列表中的位置
                                val selectedQuote = SPUtil.getString("selected_quote_text", null)
                                if (!selectedQuote.isNullOrBlank()) {
                                    val selectedIndex = quotes.indexOf(selectedQuote)
                                    if (selectedIndex >= 0) {
                                        currentIndex = selectedIndex
                                        WallpaperLog.debug(
                                            TAG, "从选中语录开始顺序播放: 索引=$currentIndex"
                                        )
                                    } else {
                                        currentIndex = 0
                                    }
                                } else {
                                    currentIndex = 0
                                }
                            } else {
                                currentIndex = savedIndex
                            }

                            // An index past the end wraps to the start. For example, with 3 quotes
                            // and a stored 3, the index becomes 0, quotes[0] is shown, and 1 is
                            // stored for the next load.
                            if (currentIndex >= quotes.size) {
                                currentIndex = 0
                            }

                            // 确保索引有效
                            currentQuote =
                                if (currentIndex >= 0 && currentIndex < quotes.size) {
                                    quotes[currentIndex]
                                } else {
                                    "今天也要加油"
                                }

                            // 更新索引并保存到SPUtil
                            currentIndex++
                            SPUtil.putInt("current_quote_index", currentIndex)
                        } else {
                            currentQuote = "今天也要加油"
                        }
                    }
                }

                WallpaperLog.debug(
                    TAG,
                    "加载语录: $currentQuote (模式: ${model.playMode.displayName})"
                )
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载语录失败: ${e.message}")
                // Any exception while choosing a quote leaves the built-in quote on screen.
                currentQuote = "今天也要加油"
            }
        }

        /**
         * 加载模型（从SPUtil读取最新数据）
         */
        private fun loadModel() {
            try {
                // 从SPUtil读取最新的模型数据
                val modelJson = SPUtil.getString("daily_sentence_data", "") ?: ""
                // An empty stored string and a parse failure both produce the default model, so
                // the model is always assigned before the quote is chosen.
                model = if (modelJson.isNotEmpty()) {
                    try {
                        DailySentenceModel.fromJson(modelJson)
                    } catch (e: Exception) {
                        WallpaperLog.error(TAG, "加载模型失败: ${e.message}")
                        DailySentenceModel.getDefaultModel()
                    }
                } else {
                    DailySentenceModel.getDefaultModel()
                }

                // 加载语录（会根据PlayMode处理索引逻辑）
                loadQuote()
                WallpaperLog.debug(
                    TAG,
                    "加载模型完成: 类型=${model.selectedQuoteType.displayName}, 模式=${model.playMode.displayName}"
                )
            } catch (e: Exception) {
                // This outer catch assigns a default model again, so initQuoteTextView and
                // onVisibilityChanged can still read the model afterwards.
                WallpaperLog.error(TAG, "加载模型异常: ${e.message}")
                model = DailySentenceModel.getDefaultModel()
                currentQuote = "今天也要加油"
            }
        }


        /**
         * 加载背景图片
         */
        private fun loadBackgroundImage(url: String) {
            try {
                WallpaperLog.debug(TAG, "开始加载背景图片: $url")
                val uri = Uri.parse(url)

                // 获取屏幕尺寸
                val screenWidth = DeviceUtil.getScreenWidth(baseContext)
                val screenHeight = DeviceUtil.getScreenHeight(baseContext)

                // 按屏幕尺寸缩放请求图片
                val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                // Resize options let Fresco decode the image at close to this size instead of full
                // resolution, which limits memory for large images.
                builder.setResizeOptions(ResizeOptions(screenWidth, screenHeight))
                val request = builder.build()

                val pipeline = Fresco.getImagePipeline()
                // The service is passed as the caller context that Fresco attaches to the request.
                val dataSource = pipeline.fetchDecodedImage(request, this@SentenceService)

                // Because the UI-thread executor is used, these callbacks run on the main looper
                // alongside the render loop, so replacing the bitmap does not race with drawing.
                dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            WallpaperLog.debug(
                                TAG, "背景图片加载成功: ${bitmap.width}x${bitmap.height}"
                            )
                            // Fresco's bitmap is guaranteed only while this callback runs, so a
                            // copy is kept. If copying fails, a black default background is used
                            // instead.
                            try {
                                // 回收旧的背景Bitmap
                                backgroundBitmap?.recycle()
                                // 创建可变的Bitmap副本
                                backgroundBitmap = bitmap.copy(
                                    bitmap.config ?: Bitmap.Config.ARGB_8888, true
                                )
                                drawFrame()
                            } catch (e: Exception) {
                                WallpaperLog.error(
                                    TAG, "处理加载的图像时出错: ${e.message}"
                                )
                                createDefaultBackground()
                            }
                        } else {
                            WallpaperLog.error(TAG, "背景图片加载结果为null")
                            createDefaultBackground()
                        }
                    }

                    // A failed fetch leaves a black default background, provided the surface size
                    // is already known.
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        WallpaperLog.error(TAG, "背景图片加载失败: $url")
                        createDefaultBackground()
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载背景图片异常: ${e.message}")
                createDefaultBackground()
            }
        }

        /**
         * 从SPUtil获取保存的背景图片URL
         */
        private fun getBackgroundImageUrlFromSPUtil(): String? {
            // This returns null when no URL has been stored, which callers treat the same as a
            // blank URL.
            return SPUtil.getString(KEY_BACKGROUND_IMAGE_URL, null)
        }

        /**
         * 保存背景图片URL到SPUtil
         */
        private fun saveBackgroundImageUrlToSPUtil(url: String) {
            SPUtil.putString(KEY_BACKGROUND_IMAGE_URL, url)
            WallpaperLog.debug(TAG, "背景图片URL已保存到SPUtil: $url")
        }
    }
}
