/*
 * Shows a live wallpaper that displays one image per local calendar day and cycles through a list
 * of wallpaper items. The engine takes the list from MessengerUtil under the service data key, or
 * falls back to JSON in SharedPreferences. It keeps a start midnight in the same preferences and
 * picks the image as whole days since that midnight modulo the list size. While visible, a
 * main-looper runnable re-checks every hour. Images load through Fresco at surface size, are
 * copied, and are drawn center-cropped; an empty list or a failure shows a generated gradient
 * placeholder. Subclasses can override the data key, preferences name, tag, text, reset policy,
 * index and drawing.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import androidx.core.content.edit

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

import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.DateUtil
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

import java.util.Calendar

/**
 * 按天轮播壁纸包的动态壁纸服务
 */
open class DraraNixDayByDayService : WallpaperService() {

    /**
     * Delegates to createEngine so a subclass can return its own engine without overriding the
     * framework method.
     */
    override fun onCreateEngine(): Engine = createEngine()

    /**
     * 创建引擎
     */
    open fun createEngine(): Engine = DayByDayEngine()

    /**
     * Owns the list, the start date, the shown index and the shown bitmap. loadWallpaperData must
     * fill the list before updateWallpaper can choose an image.
     */
    inner class DayByDayEngine : Engine() {

        // Replaced in place with clear and addAll by both loaders; while it is empty,
        // updateWallpaper shows the placeholder.
        var wallpaperList = mutableListOf<WallpaperItemModel>()
        // Millis of a local midnight; in loadWallpaperData a saved value of 0 means no start date
        // was ever stored.
        var startDate: Long = 0 // 起始日期
        // -1 means no loaded image matches the list, so the next updateWallpaper starts a fresh
        // load instead of only redrawing.
        private var currentWallpaperIndex = -1 // 当前壁纸索引

        // Posts to the main looper, the same thread on which Fresco delivers results through
        // UiThreadImmediateExecutorService.
        private val updateHandler = Handler(Looper.getMainLooper())

        // Owned by the engine and recycled whenever it is replaced or the engine is destroyed, so
        // no other code may keep a reference to it.
        var currentBitmap: Bitmap? = null
        // Used only for photos; filtering smooths the scaling done by drawBitmapCenterCrop.
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true // 得到平滑的图像
        }

        // 屏幕尺寸
        var screenWidth: Int = 0
        // Both stay 0 until onSurfaceChanged. createDefaultWallpaper does nothing while they are
        // 0, and loadImageForWallpaper falls back to the device screen size.
        var screenHeight: Int = 0

        // Reposts itself at the top of every hour. The shown image changes at most once a day, at
        // local midnight. The chain is stopped when the
        // wallpaper is hidden, the surface is destroyed, or the engine is destroyed.
        private val updateRunnable = object : Runnable {
            override fun run() {
                // When the day index is unchanged and a bitmap exists, this only redraws, so the
                // hourly tick costs no network or decoding.
                updateWallpaper()
                // 每小时检查一次，但实际更换基于startDate的天数差
                updateHandler.postDelayed(this, DateUtil.millisToNextHour())
            }
        }

        // Loads the list early; the size guard means drawing normally waits for onSurfaceChanged
        // to supply the dimensions.
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            WallpaperLog.debug(getLogTag(), "DayByDayEngine onCreate")
            loadWallpaperData() // 加载壁纸数据
            if (screenWidth > 0 && screenHeight > 0) updateWallpaper()
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder, format: Int, width: Int, height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            // Stored before updating because both the placeholder and the Fresco target size read
            // these fields.
            screenWidth = width
            screenHeight = height
            WallpaperLog.debug(getLogTag(), "Surface changed: ${width}x${height}")
            if (wallpaperList.isNotEmpty()) updateWallpaper()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                WallpaperLog.debug(getLogTag(), "onVisibilityChanged: 可见，开始更新")
                // Reloads on every show, so a list handed over through MessengerUtil while hidden
                // is picked up.
                loadWallpaperData()
                if (wallpaperList.isNotEmpty() && screenWidth > 0 && screenHeight > 0) updateWallpaper()
                // The runnable calls updateWallpaper on the next loop pass and then re-posts
                // itself hourly until removed.
                updateHandler.post(updateRunnable)
            } else {
                WallpaperLog.debug(getLogTag(), "onVisibilityChanged: 不可见，停止更新")
                updateHandler.removeCallbacks(updateRunnable)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            WallpaperLog.debug(getLogTag(), "onSurfaceCreated")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            WallpaperLog.debug(getLogTag(), "onSurfaceDestroyed")
            // Stops the hourly chain because no surface remains to draw on.
            updateHandler.removeCallbacks(updateRunnable)
        }

        override fun onDestroy() {
            super.onDestroy()
            updateHandler.removeCallbacks(updateRunnable)
            // Recycled last because nothing will draw it after the engine is destroyed.
            currentBitmap?.recycle()
            currentBitmap = null
            WallpaperLog.debug(getLogTag(), "onDestroy")
        }

        // Messenger data wins over stored data. Every non-empty Messenger list is copied into
        // wallpaperList and persisted, and any exception falls back to the stored copy.
        fun loadWallpaperData() {
            try {
                // 先尝试从MessengerUtil加载
                val json = MessengerUtil.get(getServiceDataKey())
                // 从Messenger获取数据
                val messengerList = json as? List<*>
                if (!messengerList.isNullOrEmpty()) {
                    val validWallpapers = ArrayList<WallpaperItemModel>()
                    // Elements of other types are dropped silently; if none remain, the list
                    // becomes empty and the placeholder is shown.
                    for (item in messengerList) if (item is WallpaperItemModel) validWallpapers.add(item)
                    // 获取SharedPreferences以检查和保存startDate
                    val prefs = getBaseContext().getSharedPreferences(getSharedPreferencesName(), MODE_PRIVATE)
                    val savedStartDate = prefs.getLong("start_date", 0L)
                    // Compares with the in-memory list before it is replaced. In a fresh engine
                    // that list is empty, so any incoming list counts as changed.
                    val listChanged = isWallpaperListChanged(validWallpapers)
                    // 判断是否需要重置起始日期：未保存过起始日期 或 壁纸有变化且允许重置
                    val shouldResetDate = savedStartDate == 0L || (listChanged && shouldResetStartDate())

                    if (shouldResetDate) {
                        // 使用今天作为起始日期，从第1张开始循环轮播
                        startDate = getTodayStartTime()
                        prefs.edit().putLong("start_date", startDate).apply()
                        WallpaperLog.debug(getLogTag(), "设置起始日期: $startDate，从第1张图开始，每天循环轮播")
                    } else {
                        // 使用已保存的startDate
                        startDate = savedStartDate
                        if (savedStartDate == 0L) {
                            // 第一次运行，保存当前日期为起始
                            startDate = getTodayStartTime()
                            prefs.edit().putLong("start_date", startDate).apply()
                        }
                        WallpaperLog.debug(getLogTag(), "保持原有起始日期: $startDate")
                    }
                    // Persisted after replacing so a later load without Messenger data restores
                    // this same list and start date.
                    wallpaperList.clear()
                    wallpaperList.addAll(validWallpapers)
                    saveWallpaperDataToSP() // 保存到SharedPreferences
                    WallpaperLog.debug(getLogTag(), "从MessengerUtil加载壁纸数据: ${wallpaperList.size}张")
                } else {
                    // Messenger中没有数据，尝试从SharedPreferences恢复
                    restoreWallpaperDataFromSP()
                    WallpaperLog.debug(getLogTag(), "从SharedPreferences恢复壁纸数据: ${wallpaperList.size}张")
                }
            } catch (e: Exception) {
                WallpaperLog.error(getLogTag(), "加载壁纸数据失败: ${e.message}")
                restoreWallpaperDataFromSP()
            }
        }

        /**
         * 检查壁纸列表是否发生变化
         */
        private fun isWallpaperListChanged(newList: List<WallpaperItemModel>): Boolean {
            // Any size difference counts as a change; otherwise URLs are compared by position, so
            // a reordered list also counts as changed.
            if (wallpaperList.size != newList.size) {
                return true
            }
            for (i in wallpaperList.indices) {
                if (i >= newList.size) return true
                if (wallpaperList[i].imageBigUrl != newList[i].imageBigUrl) {
                    return true
                }
            }
            return false
        }

        // Reads the start date first, defaulting to today's midnight, so it is updated even if the
        // JSON is missing or fails to parse. The list is replaced only when parsing yields a
        // non-empty result.
        fun restoreWallpaperDataFromSP() {
            try {
                val prefs = getBaseContext().getSharedPreferences(getSharedPreferencesName(), MODE_PRIVATE)
                val json = prefs.getString("wallpaper_list_json", null)
                startDate = prefs.getLong("start_date", getTodayStartTime())
                if (!json.isNullOrBlank()) {
                    val listType = object : TypeToken<List<WallpaperItemModel>>() {}.type
                    val gson = Gson()
                    val list = gson.fromJson<List<WallpaperItemModel>>(json, listType)
                    if (!list.isNullOrEmpty()) {
                        wallpaperList.clear()
                        wallpaperList.addAll(list)
                        WallpaperLog.debug(
                            getLogTag(),
                            "从SharedPreferences恢复壁纸数据成功: ${wallpaperList.size}张, 起始日期: $startDate"
                        )
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.error(getLogTag(), "恢复壁纸数据失败: ${e.message}")
            }
        }

        // Writes the list and the start date in one edit, which the KTX helper commits with apply
        // by default.
        fun saveWallpaperDataToSP() {
            try {
                val prefs = getBaseContext().getSharedPreferences(getSharedPreferencesName(), MODE_PRIVATE)
                val gson = Gson()
                val json = gson.toJson(wallpaperList)
                prefs.edit {
                    putString("wallpaper_list_json", json)
                    putLong("start_date", startDate)
                }
                WallpaperLog.debug(getLogTag(), "保存壁纸数据到SharedPreferences成功")
            } catch (e: Exception) {
                WallpaperLog.error(getLogTag(), "保存壁纸数据失败: ${e.message}")
            }
        }

        /**
         * 计算今天的开始时间（0点）
         */
        fun getTodayStartTime(): Long {
            // Calendar.getInstance uses the default time zone, so the result is local midnight and
            // day changes follow the device's zone.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /**
         * 计算距离起始日期的天数
         */
        open fun getDaysFromStart(): Long {
            // If startDate lies ahead of today, the quotient truncates toward zero: one day ahead
            // gives (-24h + 12h) / 24h = 0, and two days ahead give -1.
            val todayStart = getTodayStartTime()
            // Rounded to the nearest multiple of 86,400,000 ms, so a daylight saving shift between
            // the two midnights does not change the count. For example, a startDate three local
            // midnights ago gives 3.
            return (todayStart - startDate + 12 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000)
        }

        // Chooses today's index, skips reloading when that image is already shown, and otherwise
        // starts an asynchronous load whose result reaches updateWallpaperWithBitmap.
        fun updateWallpaper() {
            if (wallpaperList.isEmpty()) {
                createDefaultWallpaper()
                // Reset so that once a list arrives the next call loads an image instead of
                // treating it as already shown.
                currentWallpaperIndex = -1
                return
            }
            // 计算应该显示的图片索引
            val newIndex = calculateWallpaperIndex()
            // 检查索引是否有效
            if (newIndex < 0 || newIndex >= wallpaperList.size) {
                WallpaperLog.error(getLogTag(), "图片索引超出范围: $newIndex, 列表大小: ${wallpaperList.size}")
                createDefaultWallpaper()
                currentWallpaperIndex = -1
                return
            }
            // 如果索引没有变化且bitmap存在，则不重新加载
            if (newIndex == currentWallpaperIndex && currentBitmap != null) {
                val daysFromStart = getDaysFromStart()
                WallpaperLog.debug(
                    getLogTag(), "壁纸索引未变化($newIndex)，跳过重新加载。距离起始日期: ${daysFromStart}天"
                )
                drawFrame()
                return
            }
            val wallpaper = wallpaperList[newIndex]
            val imageUrl = wallpaper.imageBigUrl
            if (imageUrl.isNullOrBlank()) {
                WallpaperLog.error(getLogTag(), "图片URL为空")
                createDefaultWallpaper()
                currentWallpaperIndex = -1
                return
            }
            val daysFromStart = getDaysFromStart()
            WallpaperLog.debug(
                getLogTag(),
                "距离起始日期: ${daysFromStart}天, 图片索引: $newIndex (之前: ${currentWallpaperIndex}), 图片URL: $imageUrl"
            )
            // Set before the asynchronous load finishes, so a tick during the load sees the same
            // index and does not start a second fetch while the old bitmap remains.
            currentWallpaperIndex = newIndex
            // 加载和显示图片
            loadImageForWallpaper(imageUrl) { bitmap -> updateWallpaperWithBitmap(bitmap) }
        }

        fun updateWallpaperWithBitmap(bitmap: Bitmap?) {
            // A null result keeps the shown bitmap and clears the index, so the next tick retries.
            if (bitmap == null) {
                currentWallpaperIndex = -1
                drawFrame()
                return
            }
            // The old bitmap is recycled only after a replacement arrives, so a failed load leaves
            // the previous image on screen.
            currentBitmap?.recycle()
            currentBitmap = bitmap
            drawFrame()
        }

        /**
         * 计算今天应该显示哪张图片
         */
        open fun calculateWallpaperIndex(): Int {
            if (wallpaperList.isEmpty()) return -1
            val days = getDaysFromStart()
            // Taken as a Long modulo before toInt, so the result always fits in an Int; for
            // example 10 days and 4 images give index 2.
            val index = (days % wallpaperList.size).toInt()
            return index
        }

        /**
         * 加载壁纸图片
         */
        fun loadImageForWallpaper(imageUrl: String, onLoaded: (Bitmap?) -> Unit) {
            // Chooses the decode target and routes every failure to onLoaded(null) so the caller
            // always receives exactly one result.
            try {
                // 使用屏幕尺寸作为目标尺寸，如果未设置则使用设备屏幕尺寸
                val hasScreenSize = screenWidth > 0 && screenHeight > 0
                val targetWidth = if (hasScreenSize) screenWidth else
                        DeviceUtil.getScreenWidth(getBaseContext())
                val targetHeight = if (hasScreenSize) screenHeight else
                        DeviceUtil.getScreenHeight(getBaseContext())
                loadImageWithSize(imageUrl, targetWidth, targetHeight, onLoaded)
            } catch (e: Exception) {
                WallpaperLog.error(getLogTag(), "加载图片出错: ${e.message}")
                onLoaded.invoke(null)
            }
        }

        /**
         * 使用Fresco加载图片
         */
        fun loadImageWithSize(
            imageUrl: String, width: Int, height: Int, onLoaded: (Bitmap?) -> Unit
        ) {
            try {
                WallpaperLog.debug(getLogTag(), "正在加载图片: $imageUrl, 尺寸: ${width}x${height}")
                // The resize options let Fresco decode the image downsampled toward the target
                // size instead of at full resolution.
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl.formatUri())).apply {
                    // 设置了resize，fresco就会对图片进行压缩
                    setResizeOptions(ResizeOptions(width, height))
                }.build()
                val dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, this@DraraNixDayByDayService)
                // A BaseBitmapDataSubscriber bitmap is valid only during the callback because the
                // pipeline releases its reference afterward, hence the copy below.
                dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            WallpaperLog.debug(
                                getLogTag(), "成功加载图片，尺寸: ${bitmap.width}x${bitmap.height}"
                            )
                            // 返回一个副本
                            val resultBitmap = bitmap.copy(
                                bitmap.config ?: Bitmap.Config.ARGB_8888, true
                            )
                            onLoaded.invoke(resultBitmap)
                        } else {
                            WallpaperLog.error(getLogTag(), "图片加载结果为null")
                            onLoaded.invoke(null)
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        WallpaperLog.error(getLogTag(), "加载图片失败: $imageUrl")
                        onLoaded.invoke(null)
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            } catch (e: Exception) {
                WallpaperLog.error(getLogTag(), "加载图片出错: ${e.message}")
                onLoaded.invoke(null)
            }
        }

        // Scales by the larger ratio so the image covers the whole view, then centers it. A
        // 1000x500 image on 1080x1920 scales by 3.84 to 3840x1920 with left at -1380, cropping the
        // sides.
        open fun drawBitmapCenterCrop(
            canvas: Canvas, bitmap: Bitmap, viewWidth: Int, viewHeight: Int, paint: Paint? = null
        ) {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            val scaleX = viewWidth.toFloat() / bitmapWidth
            val scaleY = viewHeight.toFloat() / bitmapHeight
            val scale = maxOf(scaleX, scaleY)
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale
            val left = (viewWidth - scaledWidth) / 2
            val top = (viewHeight - scaledHeight) / 2
            val source = Rect(0, 0, bitmapWidth, bitmapHeight)
            val dest = RectF(left, top, left + scaledWidth, top + scaledHeight)
            canvas.drawBitmap(bitmap, source, dest, paint)
        }

        // 绘制壁纸
        open fun drawFrame() {
            // Returns quietly when no valid surface exists; lockCanvas can still return null,
            // which is also checked.
            val holder = surfaceHolder ?: return
            if (!holder.surface.isValid) return
            var canvas: Canvas? = null
            try {
                canvas = holder.lockCanvas()
                if (canvas == null) return
                // Black is all that remains visible when no bitmap is set.
                canvas.drawColor(Color.BLACK)

                // 居中裁剪：等比缩放填满画布，超出部分居中裁掉
                currentBitmap?.let { drawBitmapCenterCrop(canvas, it, canvas.width, canvas.height, paint) }
            } finally {
                // Posts only a canvas that was actually locked, even when drawing throws.
                if (canvas != null) holder.unlockCanvasAndPost(canvas)
            }
        }

        // Builds a gradient with centered text at surface size into currentBitmap, replacing any
        // photo. It needs the size from onSurfaceChanged and does nothing without it.
        open fun createDefaultWallpaper() {
            if (screenWidth <= 0 || screenHeight <= 0) return
            currentBitmap?.recycle()
            currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(currentBitmap!!)
            // 绘制渐变背景
            val gradient = android.graphics.LinearGradient(
                0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(), intArrayOf(
                    Color.parseColor("#4CAF50"), Color.parseColor("#2E7D32")
                ), null, Shader.TileMode.CLAMP
            )

            // A local Paint that shadows the engine's field, so the shader and text settings do
            // not leak into photo drawing.
            val paint = Paint().apply {
                shader = gradient
            }
            canvas.drawRect(0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(), paint)
            // 添加文本
            paint.shader = null
            paint.color = Color.WHITE
            paint.textSize = 48f
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textAlign = Paint.Align.CENTER
            // Adding a third of the text size to the baseline roughly centers the glyphs
            // vertically on the surface.
            canvas.drawText(
                getDefaultWallpaperText(),
                screenWidth / 2f,
                screenHeight / 2f + paint.textSize / 3, paint
            )
            WallpaperLog.debug(getLogTag(), "创建默认壁纸背景，尺寸: ${screenWidth}x${screenHeight}")
            // The placeholder becomes currentBitmap, so drawFrame shows it through the same
            // center-crop path as photos.
            drawFrame()
        }
    }

    // 默认壁纸显示文本
    open fun getDefaultWallpaperText(): String = "壁纸包"

    // 定义不同壁纸配置的差异数据
    // 日志
    open fun getLogTag(): String = TAG

    /**
     * Key read from MessengerUtil by loadWallpaperData; newInstance uses the same constant.
     */
    open fun getServiceDataKey(): String = WALLPAPER_PACKAGE_DAY_BY_DAY_SERVICE_DATA

    /**
     * Stores the JSON list and the start date; a subclass with a different name keeps its own
     * rotation.
     */
    open fun getSharedPreferencesName(): String = "day_by_day_wallpaper"

    // 是否允许重新设置起始日期
    open fun shouldResetStartDate(): Boolean = false

    companion object {
        const val TAG = "DraraNixDayByDayService"
        const val WALLPAPER_PACKAGE_DAY_BY_DAY_SERVICE_DATA =
            "wallpaper_package_day_by_day_service_data"

        /**
         * Hands the list, this service class and the data key to WallpaperDynamicUtil. The key is
         * the default that getServiceDataKey reads back in the engine.
         */
        fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
            WallpaperDynamicUtil.startDynamicWallpaperService(
                context,
                DraraNixDayByDayService::class.java,
                WALLPAPER_PACKAGE_DAY_BY_DAY_SERVICE_DATA,
                wallpaperList
            )
        }
    }
}
