/*
 * Runs a live wallpaper that paints a background image with a translucent panel of countdown
 * entries on top. Each engine reads its background URL and countdown JSON either from
 * MessengerUtil (then stores them in SPUtil) or from SPUtil alone. It drops passed entries and
 * falls back to built-in holidays when none are left. Two main-looper handlers drive it: one
 * refreshes the data every minute, and one redraws about every 16 ms from onSurfaceCreated until
 * the surface goes away. The background comes from Fresco, or is a gradient on failure, and it can
 * only be built after onSurfaceChanged has stored the surface size.
 */
package com.calnevia.wallpaper.service

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.TypedValue
import android.view.SurfaceHolder
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.google.gson.reflect.TypeToken
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.CountdownModel
import com.calnevia.wallpaper.model.CountdownWallpaperData
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import java.util.Calendar

/**
 * 倒计时动态壁纸服务
 * 负责在壁纸背景上绘制节日倒计时
 */
class CountdownService : WallpaperService() {

    /**
     * KEY_COUNTDOWN_ITEMS is the one store shared by onCreate, which writes the messenger JSON, by
     * loadCountdownData, which reads it, and by saveCountdownDataToSPUtil, which rewrites it after
     * pruning.
     */
    companion object {
        private const val TAG = "CountdownService"

        // 更新间隔1分钟（60000毫秒）
        private const val UPDATE_INTERVAL = 60000L

        // SharedPreferences 键
        private const val KEY_COUNTDOWN_ITEMS = "countdown_items_json"
        /**
         * Written as the decimal string of System.currentTimeMillis() each time the countdown list
         * is saved.
         */
        private const val KEY_LAST_UPDATE_TIME = "last_update_time"
    }



    /**
     * Each call builds a new engine with its own bitmap, paints and lists; only the SPUtil values
     * are shared between engines.
     */
    override fun onCreateEngine(): Engine {
        return CountdownEngine()
    }

    inner class CountdownEngine : Engine() {
        /**
         * Set in onCreate; drawFrame returns early and renderRunnable stops rescheduling while it
         * is null.
         */
        private var surfaceHolder: SurfaceHolder? = null

        // 画笔
        private val paint: Paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true  // 启用双线性过滤
        }

        // 文字画笔
        private val textNamePaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = dpToPx(28f).toFloat()
            color = Color.parseColor("#FFFFFF")
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
            // Of the three alignment assignments only the last, LEFT, stays; every draw method
            // sets its own alignment on this paint before drawing.
            textAlign = Paint.Align.LEFT
        }

        /**
         * Shared by the large value of the first entry and the right-hand values of the rows;
         * drawOtherFestivals leaves it at RIGHT and 16dp, and drawFirstFestival sets it back to
         * CENTER and 40dp on each frame.
         */
        private val textValuePaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = Color.parseColor("#FF5722") // 橙色强调
            textSize = dpToPx(40f).toFloat()
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }

        // 状态变量
        private var screenWidth: Int = 0
        private var screenHeight: Int = 0
        /**
         * Compared against the messenger value in onVisibilityChanged to decide whether the
         * background must be reloaded.
         */
        private var backgroundImageUrl: String? = null
        /**
         * Owned by the engine: any previous bitmap is recycled before a new one is stored; while
         * null, drawBackground fills black.
         */
        private var backgroundBitmap: Bitmap? = null

        // 倒计时数据
        private var countdownItems: MutableList<CountdownModel> = ArrayList()
        /**
         * Derived by updateCountdownDisplay: the head of countdownItems goes here and the rest
         * goes into otherFestivals.
         */
        private var firstFestival: CountdownModel? = null
        private var otherFestivals: MutableList<CountdownModel> = ArrayList()

        // 更新定时器
        private val updateHandler = Handler(Looper.getMainLooper())

        // 渲染消息处理器
        private val renderHandler = Handler(Looper.getMainLooper())

        /**
         * 将dp值转换为像素（取整）
         */
        private fun dpToPx(value: Float): Int {
            // Truncates the scaled value with toInt, so at density 2.75, 28dp gives 77px and 16dp
            // gives 44px; it uses system metrics rather than the service context.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        /**
         * 计算背景容器的底部位置
         */
        private fun calculateContainerBottom(startY: Float, padding: Float): Float {
            // An empty list yields a fixed 200dp panel, the same height drawEmptyMessage centres
            // its text in. Example at density 3 with padding 90px: the first block is
            // 90+84+48+120+90 = 432. With two other entries, each row is 36+120 = 156, so the
            // total is 432+60+312+90+180 = 1074px below startY.
            if (countdownItems.isEmpty()) {
                return startY + dpToPx(200f).toFloat()
            }

            // 第一个节日高度
            var totalHeight = 0f
            totalHeight += padding
            totalHeight += dpToPx(28f).toFloat() // 标题高度
            totalHeight += dpToPx(16f).toFloat() // 标题到倒计时间距
            totalHeight += dpToPx(40f).toFloat() // 倒计时文字高度
            totalHeight += padding

            if (otherFestivals.isEmpty()) {
                return startY + totalHeight
            }

            // 其他节日区域
            val festivalHeight = (dpToPx(12f) + dpToPx(40f)).toFloat()
            val otherCount = otherFestivals.size.toFloat()
            totalHeight += dpToPx(20f).toFloat() // 其他节日区域前间距
            totalHeight += festivalHeight * otherCount
            totalHeight += padding
            totalHeight += dpToPx(60f).toFloat() // 底部额外空间

            return startY + totalHeight
        }

       



        /**
         * Runs once right away through startPeriodicUpdate and then every UPDATE_INTERVAL; it only
         * refreshes the data, and the render loop shows the result on its next frame.
         */
        private val updateRunnable = object : Runnable {
            override fun run() {
                updateCountdownDisplay()
                updateHandler.postDelayed(this, UPDATE_INTERVAL)
            }
        }

        /**
         * 主渲染循环
         */
        private val renderRunnable = object : Runnable {
            // Keeps rescheduling itself while a holder is set; onSurfaceDestroyed and onDestroy
            // remove the pending post to stop it.
            override fun run() {
                if (surfaceHolder != null) {
                    drawFrame()
                    renderHandler.postDelayed(this, 16) // ~60fps
                }
            }
        }

        /**
         * Data is loaded here, before any surface exists, so the first frame already has the
         * entries to show.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            this.surfaceHolder = surfaceHolder
            WallpaperLog.debug(TAG, "CountdownEngine onCreate")

            // 从MessengerUtil获取初始数据
            val messengerData = MessengerUtil.get("wallpaper_messenger_data") as? CountdownWallpaperData

            if (messengerData != null) {
                // Messenger data takes precedence and is persisted, so a later engine created
                // without messenger data can restore the same state from SPUtil.
                backgroundImageUrl = messengerData.backgroundImageUrl
                // 保存背景图片URL到SP
                messengerData.backgroundImageUrl?.let {
                    // Only a non-null URL is written; when the messenger URL is null the field
                    // becomes null while the stored value stays as it was.
                    saveBackgroundImageUrlToSPUtil(it)
                }
                // 保存倒计时数据到SP
                messengerData.countdownItemsJson?.let {
                    SPUtil.putString(KEY_COUNTDOWN_ITEMS, it)
                }
                WallpaperLog.debug(TAG, "从MessengerUtil获取倒计时壁纸数据: 背景URL=$backgroundImageUrl")
            } else {
                // 从SP恢复背景图片URL
                backgroundImageUrl = getBackgroundImageUrlFromSPUtil()
                // Here the countdown JSON is not touched; loadCountdownData reads whatever SPUtil
                // already holds.
                WallpaperLog.debug(TAG, "从SPUtil恢复背景URL: $backgroundImageUrl")
            }

            // 加载倒计时数据
            loadCountdownData()
            // 启动定时更新
            startPeriodicUpdate()
        }

        override fun onDestroy() {
            super.onDestroy()
            WallpaperLog.debug(TAG, "onDestroy")
            // Both loops are stopped so no callback runs against a destroyed engine.
            updateHandler.removeCallbacks(updateRunnable)
            renderHandler.removeCallbacks(renderRunnable)
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            // The size is stored before any background work because createDefaultBackground sizes
            // its bitmap from these fields and drawBackground scales to them.
            screenWidth = width
            screenHeight = height
            WallpaperLog.debug(TAG, "onSurfaceChanged: ${width}x${height}")

            // 尺寸变化时重新加载背景
            if (!backgroundImageUrl.isNullOrBlank()) {
                loadBackgroundImage(backgroundImageUrl!!)
            } else {
                createDefaultBackground()
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            WallpaperLog.debug(TAG, "onSurfaceCreated")

            // 开始主渲染循环
            renderHandler.post(renderRunnable)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            WallpaperLog.debug(TAG, "onSurfaceDestroyed")
            // The loop is stopped before the bitmap is recycled so that repeated drawing does not
            // reach a recycled bitmap.
            renderHandler.removeCallbacks(renderRunnable)

            // 清理资源
            backgroundBitmap?.recycle()
            backgroundBitmap = null

            // Shows the string resource as a short toast each time the surface is destroyed.
            ToastUtil.showShort(R.string.wallpaper_apply_over)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // When the wallpaper becomes visible it checks the messenger again and reloads the
            // background only if the URL differs; then it draws one frame at once instead of
            // waiting for the loop.
            if (visible) {
                // 壁纸变为可见，检查是否有新的数据并立即绘制
                val messengerData = MessengerUtil.get("wallpaper_messenger_data") as? CountdownWallpaperData
                messengerData?.let { data ->
                    // 检查背景是否有变化
                    if (data.backgroundImageUrl != backgroundImageUrl) {
                        WallpaperLog.debug(TAG, "检测到新的背景图片，更新显示")
                        backgroundImageUrl = data.backgroundImageUrl
                        data.backgroundImageUrl?.let {
                            saveBackgroundImageUrlToSPUtil(it)
                        }
                        // 重新加载背景
                        if (screenWidth > 0 && screenHeight > 0) {
                            // Reached only once onSurfaceChanged has stored a nonzero size; before
                            // that, onSurfaceChanged itself loads the new URL.
                            if (!backgroundImageUrl.isNullOrBlank()) {
                                loadBackgroundImage(backgroundImageUrl!!)
                            } else {
                                createDefaultBackground()
                            }
                        }
                    }
                }

                // 立即绘制一帧
                drawFrame()
                WallpaperLog.debug(TAG, "壁纸变为可见，开始绘制")
            } else {
                // This branch only logs.
                WallpaperLog.debug(TAG, "壁纸不可见，停止绘制")
            }
        }

        /**
         * 绘制一帧
         */
        fun drawFrame() {
            val holder = surfaceHolder ?: return
            // lockCanvas may return null while the surface is not ready, and in that case the
            // frame is skipped.
            val canvas: Canvas? = holder.lockCanvas()
            if (canvas == null) return

            try {
                // 绘制背景
                drawBackground(canvas)

                // 绘制倒计时内容
                drawCountdownContent(canvas)
            } finally {
                // The canvas is unlocked in finally so an exception while drawing cannot leave the
                // surface locked.
                holder.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * 绘制背景
         */
        private fun drawBackground(canvas: Canvas) {
            // Uses cover scaling, taking the larger of the two ratios. Example: on a 1080x2400
            // screen a 1000x1000 bitmap gets scale max(1.08, 2.4) = 2.4. It becomes 2400x2400 with
            // left (1080-2400)/2 = -660 and top 0, and the canvas clips the overflow at the sides.
            backgroundBitmap?.let { bitmap ->
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                // 计算缩放比例（保持宽高比，铺满屏幕）
                val scale = maxOf(
                    screenWidth.toFloat() / bitmapWidth,
                    screenHeight.toFloat() / bitmapHeight
                )
                val scaledWidth = bitmapWidth * scale
                val scaledHeight = bitmapHeight * scale
                // 计算居中位置
                val left = (screenWidth - scaledWidth) / 2
                val top = (screenHeight - scaledHeight) / 2
                val srcRect = Rect(0, 0, bitmapWidth, bitmapHeight)
                val dstRect = Rect(
                    left.toInt(),
                    top.toInt(),
                    (left + scaledWidth).toInt(),
                    (top + scaledHeight).toInt()
                )
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
            } ?: run {
                // 没有背景图时填充黑色
                canvas.drawColor(Color.BLACK)
            }
        }

        /**
         * The panel spans the width minus 30dp on each side and starts at 23% of the height; its
         * bottom comes from calculateContainerBottom with a 30dp padding. The fill is ARGB hex
         * translucent black, with a 1dp translucent white stroke drawn on the same rounded
         * rectangle.
         */
        private fun drawBackgroundContainer(canvas: Canvas) {
            // 背景容器的边距和内边距
            val containerMargin = dpToPx(30f).toFloat()
            val containerPadding = dpToPx(30f).toFloat()

            // 计算背景容器的位置和大小
            val containerLeft = containerMargin
            val containerRight = screenWidth - containerMargin
            val containerTop = screenHeight * 0.23f // 从23%屏幕高度开始

            // 计算容器底部（根据内容动态计算）
            val containerBottom = calculateContainerBottom(
                containerTop,
                containerPadding
            )

            // 背景容器的颜色和透明度
            val containerColor = "#5E000000"

            // 创建画笔
            val containerPaint = Paint().apply {
                color = Color.parseColor(containerColor)
                isAntiAlias = true
            }

            // 绘制圆角矩形背景
            val containerRect = RectF(
                containerLeft,
                containerTop,
                containerRight,
                containerBottom
            )

            // 圆角半径
            val cornerRadius = dpToPx(16f).toFloat()

            // 绘制背景
            canvas.drawRoundRect(containerRect, cornerRadius, cornerRadius, containerPaint)

            // 添加边框
            val borderPaint = Paint().apply {
                color = Color.parseColor("#30FFFFFF") // 半透明白色边框
                style = Paint.Style.STROKE
                strokeWidth = dpToPx(1f).toFloat()
                isAntiAlias = true
            }

            canvas.drawRoundRect(containerRect, dpToPx(16f).toFloat(), dpToPx(16f).toFloat(), borderPaint)
        }


        /**
         * 绘制倒计时内容
         */
        private fun drawCountdownContent(canvas: Canvas) {

            // 首先绘制背景容器
            drawBackgroundContainer(canvas)
            // The panel is drawn before this check, so the empty message also sits on it.
            if (countdownItems.isEmpty()) {
                drawEmptyMessage(canvas)
                return
            }

            // 绘制第一个节日
            firstFestival?.let { firstFestival ->
                drawFirstFestival(canvas, firstFestival)
            }

            // 绘制其他节日
            if (otherFestivals.isNotEmpty()) {
                drawOtherFestivals(canvas)
            }
        }

        /**
         * centerY is containerTop plus 100dp, the middle of the 200dp panel that
         * calculateContainerBottom returns for an empty list. The white colour, normal typeface
         * and CENTER alignment set below stay on the shared textNamePaint afterwards.
         */
        private fun drawEmptyMessage(canvas: Canvas) {
            val messageText = "暂无倒计时"
            val textSize = dpToPx(30f)
            val subTextSize = dpToPx(25f)

            val centerX = screenWidth / 2f
            val containerTop = screenHeight * 0.23f
            // 背景容器垂直方向的中点
            val centerY = (dpToPx(200f).toFloat() + containerTop + containerTop) / 2f

            textNamePaint.apply {
                this.textSize = dpToPx(28f).toFloat()
                color = Color.WHITE
                typeface = Typeface.DEFAULT
                textAlign = Paint.Align.CENTER
            }

            canvas.drawText(messageText, centerX, centerY, textNamePaint)

        }

        /**
         * 绘制第一个节日（大字显示）
         */
        private fun drawFirstFestival(canvas: Canvas, festival: CountdownModel) {
            // Baselines step down from 23% of the height. Example with density 3 and height 2400:
            // top 552, name at 552+75+120 = 747, value at 747+105+120 = 972px.
            val nameTextSize = dpToPx(30f)
            val padding = dpToPx(25f).toFloat()

            val centerX = screenWidth / 2f
            val startY = screenHeight * 0.23f // 在背景容器内部

            // 1. 绘制节日名称
            var currentY = startY + padding + dpToPx(40f).toFloat()

            textNamePaint.apply {
                textSize = dpToPx(28f).toFloat()
                typeface = Typeface.DEFAULT_BOLD

                textAlign = Paint.Align.CENTER
            }
            // The entry's name is drawn followed by the literal suffix.
            val festivalName = "${festival.name}倒计时"
            canvas.drawText(festivalName, centerX, currentY, textNamePaint)
            // 更新Y坐标
            currentY += dpToPx(35f).toFloat()
            // 2. 绘制倒计时文字
            if (festival.displayText != null) {
                // The large value is drawn only when displayText is non-null; otherwise only the
                // name appears.
                textValuePaint.apply {
                    textSize = dpToPx(40f).toFloat()
                    typeface = Typeface.DEFAULT_BOLD

                    textAlign = Paint.Align.CENTER
                }
                val displayText = festival.displayText ?: ""
                canvas.drawText(displayText, centerX, currentY+ dpToPx(40f).toFloat(), textValuePaint)
            }

        }

        /**
         * 绘制其他节日列表
         */
        private fun drawOtherFestivals(canvas: Canvas) {
            // 其他节日区域在第一个节日下方
            val startX = dpToPx(50f).toFloat()
            val endX = screenWidth - startX
            // Rows start at 30% of the height plus 129dp in total. Example with density 3 and
            // height 2400: 720+387 = 1107px. Each row then moves down 12dp+40dp = 156px.
            var currentY = screenHeight * 0.30f+dpToPx(25f).toFloat()+dpToPx(28f).toFloat()+ dpToPx(16f).toFloat()+dpToPx(40f).toFloat()+ dpToPx(20f).toFloat()

            val startXText = dpToPx(16f).toFloat()
            val startYText = dpToPx(12f).toFloat()
            val fontSize = dpToPx(16f).toFloat()
            val offsetX = dpToPx(40f).toFloat()

            // apply returns its receiver, so labelPaint is textNamePaint itself and these settings
            // persist into later frames until another draw method resets them.
            val labelPaint =textNamePaint.apply {
                textSize =fontSize
                color = Color.WHITE
                typeface = Typeface.DEFAULT_BOLD
            }

            // An alias, not a copy: the RIGHT alignment and 16dp size set in the loop stay on
            // textValuePaint until drawFirstFestival resets them.
            val valuePaint = textValuePaint

            for (festival in otherFestivals) {
                // An entry without displayText is skipped and does not advance currentY, so the
                // following rows move up.
                val displayText = festival.displayText ?: continue

                // 绘制节日名称
                labelPaint.apply {
                    textAlign = Paint.Align.LEFT
                    textSize = dpToPx(16f).toFloat() // 小字体
                }
                // Names are left-aligned 66dp from the left edge, and values end right-aligned
                // 66dp from the right edge.
                canvas.drawText(festival.name, startX + startXText, currentY, labelPaint)

                // 绘制倒计时时间
                valuePaint.apply {
                    textAlign = Paint.Align.RIGHT
                    textSize = dpToPx(16f).toFloat()
                }
                canvas.drawText(displayText, endX - startXText, currentY, valuePaint)

                currentY += startYText + offsetX
            }
        }

        /**
         * 获取所有合法的节日（未过期的）
         */
        private fun getAllLegalFestivals(): List<CountdownModel> {
            // Only dates in one year are built and each must still be ahead. From October 1 the
            // following year is used, so the list is never empty.
            val currentYear = Calendar.getInstance().let {
                // Before October the current year is used; from October on the next year is used.
                // In March 2025, for example, New Year and the Spring Festival (29 January) have
                // passed and only National Day remains.
                it.get(Calendar.YEAR) + if (it.get(Calendar.MONTH) >= Calendar.OCTOBER) 1 else 0
            }
            val festivals = mutableListOf<CountdownModel>()

            // 元旦
            val newYearCalendar = Calendar.getInstance().apply {
                set(currentYear, Calendar.JANUARY, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Only dates strictly after the current moment are added; a date equal to now is left
            // out.
            if (newYearCalendar.timeInMillis > System.currentTimeMillis()) {
                festivals.add(
                    CountdownModel(
                        "new_year_${currentYear}",
                        "元旦",
                        newYearCalendar.timeInMillis,
                        false,
                        false
                    )
                )
            }

            // 春节
            val lunarCalendar = calculateLunarNewYear(currentYear)
            val lunarCalendarInstance = Calendar.getInstance().apply {
                timeInMillis = lunarCalendar.timeInMillis
            }
            if (lunarCalendarInstance.timeInMillis > System.currentTimeMillis()) {
                festivals.add(
                    CountdownModel(
                        "spring_festival_${currentYear}",
                        "春节",
                        lunarCalendarInstance.timeInMillis,
                        false,
                        false
                    )
                )
            }

            // 国庆节
            val nationalCalendar = Calendar.getInstance().apply {
                set(currentYear, Calendar.OCTOBER, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            if (nationalCalendar.timeInMillis > System.currentTimeMillis()) {
                festivals.add(
                    CountdownModel(
                        "national_day_${currentYear}",
                        "国庆节",
                        nationalCalendar.timeInMillis,
                        false,
                        false
                    )
                )
            }

            // 按优先级排序（优先级数字越小排越前）
            return festivals.sortedBy { it.priority }
        }

        /**
         * 计算中国农历新年（春节）日期
         * 基于2000-2050年的数据表，表外年份按公式估算
         */
        private fun calculateLunarNewYear(year: Int): Calendar {
            // 中国农历新年日期表 (2000-2050)，值为春节当月的日期（小于21为2月，否则为1月）
            val lunarNewYearDates = mapOf(
                2000 to 32, 2001 to 20, 2002 to 9, 2003 to 29, 2004 to 17,
                2005 to 6, 2006 to 26, 2007 to 14, 2008 to 3, 2009 to 23,
                2010 to 12, 2011 to 1, 2012 to 21, 2013 to 10, 2014 to 30,
                2015 to 18, 2016 to 7, 2017 to 27, 2018 to 15, 2019 to 4,
                2020 to 24, 2021 to 12, 2022 to 1, 2023 to 21, 2024 to 10,
                2025 to 29, 2026 to 17, 2027 to 6, 2028 to 26, 2029 to 14,
                2030 to 3, 2031 to 22, 2032 to 11, 2033 to 31, 2034 to 19,
                2035 to 8, 2036 to 28, 2037 to 16, 2038 to 5, 2039 to 25,
                2040 to 13, 2041 to 2, 2042 to 22, 2043 to 10, 2044 to 30,
                2045 to 18, 2046 to 7, 2047 to 27, 2048 to 15, 2049 to 4,
                2050 to 24
            )

            // A table day below 21 is treated as February, so 30 is added; otherwise it is January
            // and 1 is subtracted, giving days to add to 1 January. Example: 2025 → 29 → 28 → 29
            // January; 2026 → 17 → 47 → 17 February. Years outside the table use the formula
            // instead: 2051 gives 13*11/19 = 7, plus 32 = 39 → 9 February.
            val dayOfYear = lunarNewYearDates[year]?.let { day -> if (day < 21) day + 30 else day - 1 } ?: ((year - 2000) % 19 * 11 / 19 + 32)

            return Calendar.getInstance().apply {
                set(year, Calendar.JANUARY, 1)
                // Adding to DAY_OF_YEAR rolls from January into February when the offset passes
                // 30.
                add(Calendar.DAY_OF_YEAR, dayOfYear)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }

        /**
         * 从SP获取背景图片URL
         */
        private fun getBackgroundImageUrlFromSPUtil(): String? {
            // The background URL uses a literal key separate from the companion constants;
            // onCreate and onVisibilityChanged write it, and onCreate reads it when no messenger
            // data is present.
            return SPUtil.getString("countdown_background_image_url", null)
        }

        /**
         * 保存背景图片URL到SP
         */
        private fun saveBackgroundImageUrlToSPUtil(url: String?) {
            SPUtil.putString("countdown_background_image_url", url)
            WallpaperLog.debug(TAG, "背景图片URL已保存到SPUtil: $url")
        }

        /**
         * 加载背景图片
         */
        private fun loadBackgroundImage(url: String) {
            // Asks Fresco for a bitmap decoded near the device screen size; the result arrives
            // asynchronously on the UI thread, so the field updates share the main thread with
            // both handlers. Every failure path, whether a thrown exception, a null result or a
            // pipeline failure, ends in createDefaultBackground.
            try {
                WallpaperLog.debug(TAG, "开始加载背景图片: $url")

                // 使用Fresco加载图片
                val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(
                        ResizeOptions(
                            DeviceUtil.getScreenWidth(this@CountdownService.baseContext),
                            DeviceUtil.getScreenHeight(this@CountdownService.baseContext)
                        )
                    )
                    .build()

                val dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                    imageRequest,
                    this@CountdownService
                )

                dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            WallpaperLog.debug(TAG, "背景图片加载成功: ${bitmap.width}x${bitmap.height}")

                            // 保存并绘制
                            try {
                                backgroundBitmap?.recycle()
                                // Fresco releases the bitmap it delivers once this callback
                                // returns, so it is copied into a mutable bitmap that the engine
                                // owns; ARGB_8888 is used when the source has no config.
                                backgroundBitmap = bitmap.copy(
                                    bitmap.config ?: Bitmap.Config.ARGB_8888,
                                    true
                                )

                                // 重新绘制
                                drawFrame()
                            } catch (e: Exception) {
                                WallpaperLog.error(TAG, "处理加载的图像时出错: ${e.message}")
                                createDefaultBackground()
                            }
                        } else {
                            WallpaperLog.error(TAG, "背景图片加载结果为null")
                            createDefaultBackground()
                        }
                    }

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
         * 创建默认背景
         */
        private fun createDefaultBackground() {
            // Bitmap.createBitmap rejects zero dimensions, so this depends on onSurfaceChanged
            // having stored the surface size first.
            WallpaperLog.debug(TAG, "创建默认背景")

            val width = screenWidth
            val height = screenHeight

            // 创建渐变背景
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val paint = Paint().apply {
                isAntiAlias = true
                // A vertical gradient that runs from one blue at the top edge to another at the
                // bottom; CLAMP only matters outside that range.
                shader = LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    Color.parseColor("#1A237E"), // 深蓝
                    Color.parseColor("#0D47A1"), // 更深的蓝
                    Shader.TileMode.CLAMP
                )
            }

            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

            // 设置为背景
            backgroundBitmap?.recycle()
            // The previous bitmap is recycled and the new gradient replaces it; drawFrame then
            // shows it at once.
            backgroundBitmap = bitmap

            // 重新绘制当前帧
            drawFrame()
        }

        /**
         * 从SP加载数据
         */
        private fun loadCountdownData() {
            try {
                val countdownItemsJson = SPUtil.getString(KEY_COUNTDOWN_ITEMS, null)

                // With JSON present, passed entries are dropped; if every stored entry had passed,
                // the built-in holidays replace them and are saved. A stored empty list stays
                // empty and leads to the empty message. With no JSON, the built-ins are used and
                // saved.
                if (!countdownItemsJson.isNullOrBlank()) {
                    // 解析JSON
                    val countdownListType = object : TypeToken<List<CountdownModel>>() {}.type
                    val items = GsonUtil.gson.fromJson<List<CountdownModel>>(countdownItemsJson, countdownListType)

                    // 过滤掉已过期的项目
                    countdownItems = items.filter { !it.hasPassed() }.toMutableList()
                    if (countdownItems.isEmpty() && items.isNotEmpty()) {
                        countdownItems = getAllLegalFestivals().toMutableList()
                        saveCountdownDataToSPUtil()
                    }
                } else {
                    // 如果SP中没有数据，初始化所有合法的节日
                    countdownItems = getAllLegalFestivals().toMutableList()
                    // 保存初始化后的数据
                    saveCountdownDataToSPUtil()
                }

                // 更新显示数据
                updateCountdownDisplay()

                WallpaperLog.debug(TAG, "加载倒计时数据完成: ${countdownItems.size}个项目")
            } catch (e: Exception) {
                // This path sets only countdownItems, without saving or refreshing firstFestival;
                // the update runnable posted by startPeriodicUpdate right after fills those in.
                WallpaperLog.error(TAG, "加载倒计时数据失败: ${e.message}")
                // 如果加载失败，使用默认数据
                countdownItems = getAllLegalFestivals().toMutableList()
            }
        }

        /**
         * 保存数据到SP
         */
        private fun saveCountdownDataToSPUtil() {
            try {
                // 将数据转换为JSON
                val json = GsonUtil.gson.toJson(countdownItems)

                SPUtil.putString(KEY_COUNTDOWN_ITEMS, json)
                SPUtil.putString(KEY_LAST_UPDATE_TIME, System.currentTimeMillis().toString())

                WallpaperLog.debug(TAG, "倒计时数据已保存到SPUtil")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存倒计时数据失败: ${e.message}")
            }
        }

        /**
         * 开始定时更新
         */
        private fun startPeriodicUpdate() {
            updateHandler.post(updateRunnable)
        }

        /**
         * 更新倒计时显示
         */
        fun updateCountdownDisplay() {
            // 更新数据
            val remaining = countdownItems.filter { !it.hasPassed() }
            // Passed entries are pruned, and the store is rewritten only when something was
            // removed. Example: of 3 items 1 has passed, so 2 remain and are saved; if all 3 had
            // passed, the built-in holidays take their place.
            if (remaining.size != countdownItems.size) {
                countdownItems = (if (remaining.isEmpty()) getAllLegalFestivals() else remaining).toMutableList()
                saveCountdownDataToSPUtil()
            }
            // When the list is empty both derived fields are cleared, matching the check
            // drawCountdownContent makes on countdownItems.
            if (countdownItems.isEmpty()) {
                firstFestival = null
                otherFestivals.clear()
                return
            }

            // The first entry in stored order is shown large; nothing here sorts by date, so the
            // order is whatever was loaded or built.
            firstFestival = countdownItems.first()
            // drop(1) returns a new list, so otherFestivals is replaced on every refresh rather
            // than edited in place.
            otherFestivals = countdownItems.drop(1).toMutableList()

            WallpaperLog.debug(TAG, "更新倒计时显示: 第一个节日=${firstFestival?.name}, 其他节日=${otherFestivals.size}个")
        }


    }

}
