/*
 * Runs a live wallpaper that shows one image per weekday, scaled to fill the screen, and draws a
 * green gradient placeholder when there is nothing to show. The engine takes its list from
 * MessengerUtil under WORK_WEEK_DETAIL_SERVICE_DATA, saves it to SharedPreferences, and falls back
 * to that saved copy when no list arrives. updateWallpaper picks today's entry,
 * loadImageForWallpaper fetches it through Fresco at screen size, applyLoadedBitmap swaps it into
 * currentBitmap, and drawFrame paints it. Drawing waits until onSurfaceChanged supplies a size and
 * the engine is visible; while visible, updateRunnable repeats the update on the main looper.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.DateUtil
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

class WorkWeekDetailService : WallpaperService() {
    companion object {
        const val TAG = "WorkWeekDetailService"
        const val WORK_WEEK_DETAIL_SERVICE_DATA = "work_week_detail_service_data"

        /**
         * The key passed here is the same one loadWallpaperData gives to MessengerUtil.get, so the
         * list handed over at start is what the engine reads.
         */
        fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
            WallpaperDynamicUtil.startDynamicWallpaperService(
                context,
                WorkWeekDetailService::class.java,
                WORK_WEEK_DETAIL_SERVICE_DATA,
                wallpaperList,
            )
        }
    }

    override fun onCreateEngine(): Engine = WorkWeekEngine()

    inner class WorkWeekEngine : Engine() {
        // Set in onCreate. drawFrame does nothing while it is null.
        private var surfaceHolder: SurfaceHolder? = null
        // Gates drawing. It is set by onVisibilityChanged and cleared in onSurfaceDestroyed, so
        // frames are only posted while the wallpaper is on screen.
        private var isVisible = false
        // The engine owns this bitmap and recycles it before replacing it or on destroy. It holds
        // either a loaded copy or the generated placeholder.
        private var currentBitmap: Bitmap? = null
        private var wallpaperList = mutableListOf<WallpaperItemModel>()
        // The handler is bound to the main looper, so updateRunnable and the Fresco callbacks,
        // which use the UI-thread executor, both run on the same thread as the lifecycle calls.
        internal val updateHandler = Handler(Looper.getMainLooper())
        // These start at zero and are set only in onSurfaceChanged. Zero means the size is not
        // known yet, and the placeholder and the saved-size load path check for that.
        private var screenWidth = 0
        private var screenHeight = 0

        // ================================== 绘制相关
        private val paint = Paint().apply {
            isAntiAlias = true // 抗锯齿，边缘更平滑
            isFilterBitmap = true // 双线性滤波，缩放更平滑（关键！）
        }

        private val updateRunnable = object : Runnable {
            override fun run() {
                updateWallpaper()
                // Re-posts itself at the top of the next hour, so the image is re-picked every hour
                // and a new weekday shows at midnight. Every stop path removes this callback.
                updateHandler.postDelayed(this, DateUtil.millisToNextHour())
            }
        }

        /** 计算当前周索引(0-6, 0=周一) */
        private fun getCurrentDayIndex(): Int {
            // Calendar.getInstance uses the default time zone. DAY_OF_WEEK gives fixed constants
            // (SUNDAY is 1), so the mapping below makes Monday 0 and Sunday 6 whatever the
            // locale's first weekday is.
            val calendar = Calendar.getInstance()
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            return when (dayOfWeek) {
                Calendar.MONDAY -> 0
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                Calendar.SUNDAY -> 6
                else -> 0
            }
        }

        /** 加载图片用于壁纸背景 */
        private fun loadImageForWallpaper(url: String, onLoaded: (Bitmap?) -> Unit) {
            try {
                // 获取屏幕尺寸，直接使用之前保存的值
                if (screenWidth > 0 && screenHeight > 0) {
                    // A saved surface size is preferred over the device screen size, so the
                    // decoded image matches the area that is actually drawn.
                    loadImageWithSize(url, screenWidth, screenHeight, onLoaded)
                    return
                }
                // This path runs before onSurfaceChanged has supplied a size.
                val width = DeviceUtil.getScreenWidth(this@WorkWeekDetailService.baseContext)
                val height = DeviceUtil.getScreenHeight(this@WorkWeekDetailService.baseContext)

                loadImageWithSize(url, width, height, onLoaded)
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载图片出错: ${e.message}")
                // Any exception is reported as a null result, so the caller's callback always
                // runs.
                onLoaded(null)
            }
        }

        /** 使用指定尺寸加载图片 */
        private fun loadImageWithSize(url: String, width: Int, height: Int, onLoaded: (Bitmap?) -> Unit) {
            try {
                val url1 = url
                WallpaperLog.debug(TAG, "正在加载图片: $url1, 尺寸: ${width}x${height}")

                // 构造ImageRequest，设置目标尺寸用于提升缩放性能
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(formatUri(url))).apply {
                    // ResizeOptions lets Fresco downsample while decoding, so a large source is
                    // not decoded at full resolution only to be scaled down again.
                    setResizeOptions(ResizeOptions(width, height))
                }.build()

                // Passing the service as caller context only tags the request. The result arrives
                // through the subscriber below.
                val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this@WorkWeekDetailService)

                // 订阅数据源
                dataSource.subscribe(
                    object : BaseBitmapDataSubscriber() {
                        // The Bitmap handed to a BaseBitmapDataSubscriber is only valid during
                        // this callback. The mutable copy outlives it and becomes the engine's
                        // own, recycled later by applyLoadedBitmap or onDestroy.
                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            if (bitmap != null) {
                                val finalBitmap = bitmap
                                WallpaperLog.debug(TAG, "成功加载图片，尺寸: ${finalBitmap.width}x${finalBitmap.height}")
                                // 创建一个新的Bitmap副本，避免原始Bitmap被回收
                                onLoaded(finalBitmap.copy(finalBitmap.config ?: Bitmap.Config.ARGB_8888, true))
                            } else {
                                WallpaperLog.error(TAG, "图片加载结果为null")
                                onLoaded(null)
                            }
                        }

                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                            val url = url
                            WallpaperLog.error(TAG, "加载图片失败: $url")
                            // A failure calls the callback with null, so applyLoadedBitmap redraws
                            // whatever bitmap is already held.
                            onLoaded(null)
                        }
                    },
                    UiThreadImmediateExecutorService.getInstance(),
                )
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载图片出错: ${e.message}")
                onLoaded(null)
            }
        }

        /** 绘制帧 */
        private fun drawFrame() {
            // Each early return skips drawing without touching currentBitmap. The next update or
            // visibility change tries again.
            val holder = surfaceHolder ?: return
            if (holder.surface?.isValid != true || !isVisible) return

            // lockCanvas can return null when the surface is not ready, and then the frame is
            // skipped.
            val canvas = holder.lockCanvas() ?: return
            try {
                // 清除画布
                canvas.drawColor(Color.BLACK)

                // 绘制背景图片（如果有）
                currentBitmap?.let { bitmap ->
                    drawBitmapCenterCrop(canvas, bitmap, canvas.width, canvas.height, paint)
                }
            } finally {
                // Unlocking in finally guarantees that a locked canvas is posted even if drawing
                // throws. Otherwise the surface would stay locked and later lockCanvas calls would
                // fail.
                holder.unlockCanvasAndPost(canvas)
            }
        }

        /** 居中裁剪绘制Bitmap */
        private fun drawBitmapCenterCrop(canvas: android.graphics.Canvas, bitmap: Bitmap, canvasWidth: Int, canvasHeight: Int, paint: Paint? = null) {
            // Takes the larger of the two scale ratios, so the image covers the whole canvas and
            // the overflow is cut equally from both sides. For example, a 1000x1000 bitmap on a
            // 1080x2400 canvas gives a scale of max(1.08, 2.4) = 2.4, a size of 2400x2400, xOffset
            // -660 and yOffset 0.
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            // 按比例缩放，全屏填充（CENTER_CROP）
            val scale = Math.max(canvasWidth.toFloat() / bitmapWidth, canvasHeight.toFloat() / bitmapHeight)
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale

            // 计算目标区域偏移，居中裁剪
            val xOffset = (canvasWidth - scaledWidth) / 2f
            val yOffset = (canvasHeight - scaledHeight) / 2f
            // 源区域
            val src = Rect(0, 0, bitmapWidth, bitmapHeight)
            // 目标区域
            val dst = RectF(xOffset, yOffset, xOffset + scaledWidth, yOffset + scaledHeight)
            // 绘制到Surface
            canvas.drawBitmap(bitmap, src, dst, paint)
        }

        /**
         * 从SharedPreferences恢复壁纸数据
         */
        private fun restoreWallpaperDataFromSP() {
            try {
                // The file name and the key here must match those in saveWallpaperDataToSP.
                val sp = baseContext.getSharedPreferences("work_week_wallpaper", Context.MODE_PRIVATE)
                val jsonData = sp.getString("wallpaper_list_json", null)

                // A missing or blank value leaves the current list unchanged.
                if (jsonData != null && jsonData.isNotBlank()) {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // WallpaperItemModel objects instead of generic maps.
                    val type = object : TypeToken<List<WallpaperItemModel?>?>() {}.type
                    val loadedList = Gson().fromJson<List<WallpaperItemModel>?>(
                        jsonData, type
                    )

                    // An empty or null parse result does not clear a list that is already loaded.
                    if (loadedList != null && !loadedList.isEmpty()) {
                        wallpaperList.clear()
                        wallpaperList.addAll(loadedList)
                        WallpaperLog.debug(TAG, "从SharedPreferences恢复壁纸数据成功: ${wallpaperList.size}张")
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "恢复壁纸数据失败: ${e.message}")
            }
        }

        /**
         * 保存壁纸数据到SharedPreferences
         */
        private fun saveWallpaperDataToSP() {
            try {
                val sp = baseContext.getSharedPreferences("work_week_wallpaper", Context.MODE_PRIVATE)
                // The whole list is serialized each time. apply() writes in the background, so
                // this call does not block the main thread.
                val json = Gson().toJson(wallpaperList)
                sp.edit().apply {
                    putString("wallpaper_list_json", json)
                    apply()
                }
                WallpaperLog.debug(TAG, "保存壁纸数据到SharedPreferences成功")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存壁纸数据失败: ${e.message}")
            }
        }

        /** 加载壁纸数据 */
        private fun loadWallpaperData() {
            // Data passed in through MessengerUtil takes priority. Only when it is absent, empty
            // or not a List does the saved copy get used.
            try {
                // 尝试从MessengerUtil获取数据
                val data = MessengerUtil.get(WORK_WEEK_DETAIL_SERVICE_DATA)
                // The cast is checked and items of other types are skipped, so a wrong payload
                // does not throw here.
                val listData = data as? List<*>
                if (listData?.isNotEmpty() == true) {
                    wallpaperList.clear()
                    listData.forEach { item ->
                        if (item is WallpaperItemModel) {
                            wallpaperList.add(item)
                        }
                    }
                    // 保存到SharedPreferences
                    saveWallpaperDataToSP()
                    WallpaperLog.debug(TAG, "从MessengerUtil加载壁纸数据: ${wallpaperList.size}张")
                } else {
                    // 尝试从SharedPreferences恢复数据
                    restoreWallpaperDataFromSP()
                    WallpaperLog.debug(TAG, "从SharedPreferences恢复壁纸数据: ${wallpaperList.size}张")
                }
            } catch (e: Exception) {
                // Any error while reading the handed-over data still falls back to the saved list.
                WallpaperLog.error(TAG, "加载壁纸数据失败: ${e.message}")
                // 尝试从SharedPreferences恢复数据
                restoreWallpaperDataFromSP()
            }
        }

        /**
         * 创建默认背景，避免黑屏问题
         */
        private fun createDefaultWallpaper() {
            // Without a surface size no placeholder can be built, so the previous bitmap stays.
            if (screenWidth <= 0 || screenHeight <= 0) return

            // The old bitmap is recycled before the reference is replaced. Only this engine holds
            // it.
            currentBitmap?.recycle()
            currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(currentBitmap!!)
            val paint = Paint()
            // 使用渐变背景，避免纯黑屏
            val gradient = android.graphics.LinearGradient(
                0f,
                0f,
                screenWidth.toFloat(),
                screenHeight.toFloat(),
                intArrayOf(Color.parseColor("#4CAF50"), Color.parseColor("#2E7D32")),
                null,
                android.graphics.Shader.TileMode.CLAMP,
            )
            paint.shader = gradient
            canvas.drawRect(0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(), paint)

            // 添加文字提示（居中显示）
            paint.shader = null
            paint.color = Color.WHITE
            paint.textSize = 48f
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textAlign = Paint.Align.CENTER
            val text = "工作周壁纸"
            val x = screenWidth / 2f
            // With a 48px text size, the baseline moves down by 16px, which places the glyphs
            // roughly at the vertical centre instead of sitting above it.
            val y = screenHeight / 2f + paint.textSize / 3
            canvas.drawText(text, x, y, paint)
            WallpaperLog.debug(TAG, "创建默认工作周背景，尺寸: ${screenWidth}x$screenHeight")
            // Draws right away, since no asynchronous load follows this path.
            drawFrame()
        }

        // Called from updateRunnable, onCreate, onSurfaceChanged and onVisibilityChanged. Every
        // call re-picks today's image and starts a new load.
        internal fun updateWallpaper() {
            if (wallpaperList.isEmpty()) {
                // 确保在没有数据时也有背景，避免黑屏
                createDefaultWallpaper()
                return
            }

            // 根据当前周索引获取对应的图片，确保第一天使用索引0，第二天使用索引1，以此类推
            val currentDayIndex = getCurrentDayIndex()
            // 确保索引在列表范围内
            val imageIndex = currentDayIndex % wallpaperList.size
            if (imageIndex < 0 || imageIndex >= wallpaperList.size) {
                WallpaperLog.error(TAG, "图片索引超出范围: $imageIndex, 列表大小: ${wallpaperList.size}")
                createDefaultWallpaper()
                return
            }

            // A blank URL falls back to the placeholder instead of making a failing request.
            val imageUrl = wallpaperList[imageIndex].imageBigUrl
            if (imageUrl.isNullOrBlank()) {
                WallpaperLog.error(TAG, "图片URL为空")
                createDefaultWallpaper()
                return
            }

            WallpaperLog.debug(TAG, "当前星期索引: $currentDayIndex, 图片索引: $imageIndex, 图片URL: $imageUrl")
            // The callback owns the result. The previous bitmap is recycled before being replaced;
            // a null result keeps it.
            loadImageForWallpaper(imageUrl, { bitmap -> applyLoadedBitmap(bitmap) })
        }

        // This runs on the main thread through the UI-thread executor, so it does not race the
        // lifecycle callbacks that also touch currentBitmap.
        fun applyLoadedBitmap(bitmap: Bitmap?) {
            if (bitmap == null) {
                drawFrame()
                return
            }
            currentBitmap?.recycle()
            currentBitmap = bitmap
            drawFrame()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // The holder is stored for drawFrame, which needs it to reach the surface.
            this.surfaceHolder = surfaceHolder

            WallpaperLog.debug(TAG, "WorkWeekEngine onCreate")
            // 初始加载壁纸数据
            loadWallpaperData()

            // 只有在屏幕尺寸已经获取到的情况下才调用updateWallpaper
            if (screenWidth > 0 && screenHeight > 0) {
                updateWallpaper()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Removing the callback stops the hourly chain, so updateWallpaper cannot run on a
            // destroyed engine.
            updateHandler.removeCallbacks(updateRunnable)
            currentBitmap?.recycle()
            currentBitmap = null
            WallpaperLog.debug(TAG, "onDestroy")
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // 保存屏幕尺寸
            this.screenWidth = width
            this.screenHeight = height
            WallpaperLog.debug(TAG, "Surface changed: ${width}x$height")

            // 重新加载当前壁纸以适应新尺寸，确保图片完整显示
            if (wallpaperList.isNotEmpty()) {
                updateWallpaper()
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            WallpaperLog.debug(TAG, "onSurfaceCreated")
            // 注意：此时Surface尺寸可能还未确定，实际绘制会在onSurfaceChanged之后进行
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            WallpaperLog.debug(TAG, "onSurfaceDestroyed")
            // The chain stops and drawing is blocked until visibility returns and restarts both.
            updateHandler.removeCallbacks(updateRunnable)
            isVisible = false
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            isVisible = visible
            if (visible) {
                WallpaperLog.debug(TAG, "onVisibilityChanged: 可见，开始更新")
                // 可见时加载最新的壁纸数据
                loadWallpaperData()
                // 确保在屏幕尺寸已获取的情况下才调用updateWallpaper
                if (wallpaperList.isNotEmpty() && screenWidth > 0 && screenHeight > 0) {
                    updateWallpaper()
                }
                // 启动定时更新
                updateHandler.post(updateRunnable)
            } else {
                WallpaperLog.debug(TAG, "onVisibilityChanged: 不可见，停止更新")
                updateHandler.removeCallbacks(updateRunnable)
            }
        }
    }
}
