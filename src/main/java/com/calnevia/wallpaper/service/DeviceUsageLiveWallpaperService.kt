/*
 * Runs a live wallpaper whose engine draws a background image or a two-colour gradient, then draws
 * an inflated overlay on top showing today's screen-on time, the current session's time and
 * optional usage and water reminders. Startup data comes from the object stored in MessengerUtil
 * under wallpaper_messenger_data, and the background URL and reminder settings are also kept in
 * SharedPreferences so a restarted service can recover them. While visible, a main-thread Handler
 * re-runs updateUsageDisplay every 30 seconds; it queries UsageStatsManager screen events, updates
 * the texts, decides reminders and redraws through drawFrame. A runtime screen on/off receiver
 * restarts the session, Fresco decodes the background asynchronously into backgroundBitmap, and a
 * press on the water reminder dismisses it and stores its time. onSurfaceChanged must run before
 * anything useful is drawn, since it inflates the overlay and picks the background.
 */
package com.calnevia.wallpaper.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.DeviceUsageWallpaperData
import com.calnevia.wallpaper.model.MelriLiaData
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MelriLiaPreferences
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

/**
 * Android obtains engines through onCreateEngine; all runtime state lives in the inner engine, and
 * the two nested classes call back into it.
 */
class DeviceUsageLiveWallpaperService : WallpaperService() {
    
    /**
     * TAG is shared with the nested listener and receiver classes for logging.
     */
    companion object {
        const val TAG = "DeviceUsageLiveWallpaperService"
        private const val UPDATE_INTERVAL = 30000L // 30秒更新一次
        private const val WARNING_THRESHOLD = 15 * 60 * 1000L // 15分钟警告阈值
    }

    /**
     * Each call returns a new engine, so every engine the system creates has its own handler,
     * receiver, views and bitmap.
     */
    override fun onCreateEngine(): Engine {
        return DeviceUsageEngine()
    }
    
    /**
     * Inner so it can use the service as its Context for inflation, getSystemService and Fresco
     * requests.
     */
    inner class DeviceUsageEngine : Engine() {
        
        /**
         * Runs updateRunnable on the main thread, where the inflated views are changed and
         * drawFrame is called.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Mirrors the last onVisibilityChanged value and is cleared by onSurfaceDestroyed;
         * drawFrame does nothing while it is false, and onScreenTurnedOn refreshes only when it is
         * true.
         */
        private var drawingVisible = false
        
        // 当前会话数据
        private var currentSessionStartTime = 0L
        private var lastScreenOnTime = 0L
        private var isScreenOn = true

        
        // Messenger数据
        private var wallpaperMessengerData: DeviceUsageWallpaperData? = null
        
        // UsageStatsManager
        private var usageStatsManager: UsageStatsManager? = null
        
        // 界面元素
        private var todayUsageTV: TextView? = null
        private var currentUsageTV: TextView? = null
        private var warningContainerLL: LinearLayout? = null
        
        // 新的警告显示元素
        private var usageWarningLL: LinearLayout? = null
        private var usageWarningTV: TextView? = null
        private var waterWarningLL: LinearLayout? = null
        private var waterWarningTV: TextView? = null
        
        // UI相关
        private var overlayView: View? = null
        /**
         * Surface size from onSurfaceChanged; both stay 0 until the first surface change, and
         * ImageLoadListener and the gradient fallback read them.
         */
        var width = 0
        var height = 0
        
        // 背景图片相关
        private var backgroundImageUrl: String? = null
        /**
         * Drawn scaled by drawFrame; written by createDefaultWallpaper and by ImageLoadListener on
         * the Fresco callback thread, and recycled in onDestroy.
         */
        var backgroundBitmap: Bitmap? = null
        
        // 健康提醒相关
        private var melriLiaData = MelriLiaData()
        /**
         * Null whenever no receiver is registered; registerScreenReceiver checks it to avoid
         * registering twice.
         */
        private var screenReceiver: BroadcastReceiver? = null
        
        // UI布局位置信息（用于触摸检测）
        private var uiOffsetX = 0f
        /**
         * Canvas position of the overlay's top-left corner, rewritten on every frame that draws
         * the overlay and read by onTouchEvent to map screen touches onto view offsets.
         */
        private var uiOffsetY = 0f
        private var uiWidth = 0
        private var uiHeight = 0
        private var confirmBtnBounds = RectF() // 确认按钮边界
        private var isWaterReminderVisible = false // 跟踪喝水提醒是否可见
        private var waterWarningLayout: View? = null // 跟踪喝水提醒布局

        
        /**
         * One shared instance, so removeCallbacks in scheduleNextUpdate, onVisibilityChanged and
         * the teardown methods cancels exactly the pending tick.
         */
        private val updateRunnable = Runnable { updateUsageDisplay() }
        
        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            // Steps run in this order: message data, persisted reminder settings, usage service,
            // session start, receiver; views and background wait for a known surface size.
            super.onCreate(surfaceHolder)

            // 设置触摸事件
            setTouchEventsEnabled(true)
            
            // 从MessengerUtil或持久化存储加载数据和背景URL
            val messengerData = MessengerUtil.get("wallpaper_messenger_data")
            // Only an object of this type counts; anything else under the key, or nothing, takes
            // the SharedPreferences path below.
            if (messengerData is DeviceUsageWallpaperData) {
                wallpaperMessengerData = messengerData
                val rawUrl = messengerData.getEffectiveMediaUrl()

                // A null or blank URL leaves backgroundImageUrl untouched here, so it stays null
                // unless the fallback below reads one.
                rawUrl?.takeIf {
                    !it.isBlank()
                }?.let {
                    backgroundImageUrl = it
                    // 保存到SharedPreferences以便重启恢复
                    saveBackgroundImageUrl(it)
                    WallpaperLog.debug(TAG,
                        "从MessengerUtil获取并保存背景URL: $backgroundImageUrl, 类型: ${messengerData.wallpaperType}")
                }
                
                // 获取健康提醒数据
                messengerData.melriLiaData?.let { healthData ->
                    melriLiaData = healthData
                    WallpaperLog.debug(TAG, "从MessengerUtil获取健康提醒数据: 使用时长提醒=${healthData.isUsageReminderEnabled}, 喝水提醒=${healthData.isWaterReminderEnabled}")
                } ?: run {
                    // This fallback runs when the message carries no health data and reads the URL
                    // back from preferences; a URL saved just above is read back unchanged.
                    backgroundImageUrl = getBackgroundImageUrl()
                    WallpaperLog.debug(TAG, "从SharedPreferences恢复背景URL: $backgroundImageUrl")
                }
            } else {
                // 如果MessengerUtil没有数据，尝试从SharedPreferences恢复
                backgroundImageUrl = getBackgroundImageUrl()
                WallpaperLog.debug(TAG, "从SharedPreferences恢复背景URL: $backgroundImageUrl")
            }
            
            // 加载健康提醒设置
            loadMelriLiaSettings()
            
            // 初始化UsageStatsManager
            usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            
            // 初始化会话开始时间为当前屏幕开启时间
            currentSessionStartTime = getCurrentScreenOnTime()
            // The session is counted from the latest screen-on within the last two hours rather
            // than from engine creation, so a wallpaper applied mid-session shows the time already
            // spent.
            lastScreenOnTime = currentSessionStartTime
            

            
            // 注册屏幕状态广播接收器
            registerScreenReceiver()
            
            // 注意：UI初始化移至onSurfaceChanged，确保获取正确的屏幕尺寸
        }
        
        /**
         * Each call inflates a fresh overlay through setupUsageDisplay and restarts the background
         * decode, so rotation or resizing rebuilds both at the new size.
         */
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // Stored first because loadImageForWallpaper treats a zero size as no surface yet.
            this.width = width
            this.height = height
            
            // 在获取到正确的屏幕尺寸后设置UI界面
            setupUsageDisplay()
            
            // 加载背景图片
            if (!backgroundImageUrl.isNullOrBlank()) {
                // The decode result lands in backgroundBitmap asynchronously and becomes visible
                // on the next drawFrame.
                loadImageForWallpaper(backgroundImageUrl)
            } else {
                // With no URL the gradient is built at the surface size.
                createDefaultWallpaper(width, height)
            }
        }

        
        override fun onDestroy() {
            super.onDestroy()
            // Pending ticks are removed before the receiver and bitmap go, so no tick runs after
            // teardown.
            handler.removeCallbacks(updateRunnable)
            unregisterScreenReceiver()
            
            // Recycling frees the pixel memory; nulling the field makes drawFrame's null check
            // skip the background.
            backgroundBitmap?.recycle()
            backgroundBitmap = null
            
            // 注意：不清理MessengerUtil数据，因为可能会有服务重启
            WallpaperLog.debug(TAG, "onDestroy: 保留数据以支持服务重启")
        }
        
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
        }
        
        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            // Stops the tick and blocks drawing, since lockCanvas needs a live surface;
            // onVisibilityChanged(true) restarts the tick.
            handler.removeCallbacks(updateRunnable)
            drawingVisible = false
            ToastUtil.showShort(R.string.wallpaper_apply_over)
        }
        
        override fun onTouchEvent(event: MotionEvent?) {
            event?.let {
                // Only the initial press is examined; moves and releases go straight to the
                // framework.
                if (it.action == MotionEvent.ACTION_DOWN) {
                    val touchX = it.x
                    val touchY = it.y
                    WallpaperLog.debug(TAG, "触摸事件: 坐标($touchX, $touchY), 喝水提醒可见: $isWaterReminderVisible")
                    
                    // confirmBtnBounds keep their last value after the reminder is hidden, so the
                    // visibility flag is checked before the bounds.
                    if (isWaterReminderVisible && confirmBtnBounds.contains(touchX, touchY)) {
                        WallpaperLog.debug(TAG, "检测到确认按钮点击，按钮边界: ${confirmBtnBounds}")
                        hideWaterReminder()
                        return
                    }
                    
                    // A press anywhere inside the water reminder also dismisses it, so the button
                    // test above is a subset of this one; positions are summed as in drawFrame,
                    // e.g. overlay x 110, container left 0 and layout left 24 give a left edge of
                    // 134.
                    if (isWaterReminderVisible) {
                        waterWarningLayout?.let { layout ->
                            // The layout sits inside the warning container, as in drawFrame.
                            val containerLeft = warningContainerLL?.left ?: 0
                            val containerTop = warningContainerLL?.top ?: 0
                            val layoutLeft = uiOffsetX + containerLeft + layout.left
                            val layoutTop = uiOffsetY + containerTop + layout.top
                            val layoutRight = uiOffsetX + containerLeft + layout.right
                            val layoutBottom = uiOffsetY + containerTop + layout.bottom
                            
                            // 检查触摸是否在喝水提醒布局范围内
                            if (touchX >= layoutLeft && touchX <= layoutRight &&
                                touchY >= layoutTop && touchY <= layoutBottom) {
                                hideWaterReminder()
                                return
                            }
                        }
                    }
                }
            }
            // Reached only when the press did not dismiss the reminder.
            super.onTouchEvent(event)
        }
        
        override fun onVisibilityChanged(visible: Boolean) {
            // Set before drawing so the updateUsageDisplay call below can reach the canvas.
            drawingVisible = visible
            if (visible) {
                // 检查是否有新的背景图片URL
                val newMessengerData = MessengerUtil.get("wallpaper_messenger_data") as? DeviceUsageWallpaperData
                if (newMessengerData != null) {
                    val newUrl = newMessengerData.getEffectiveMediaUrl()
                    // Only a non-blank URL that differs from the current one triggers a save and
                    // reload, so becoming visible again normally costs no new decode.
                    if (newUrl != null && !newUrl.isBlank() && newUrl != backgroundImageUrl) {
                        backgroundImageUrl = newUrl
                        wallpaperMessengerData = newMessengerData
                        saveBackgroundImageUrl(newUrl)
                        WallpaperLog.debug(TAG, "检测到新的背景URL，更新: $backgroundImageUrl, 类型: ${newMessengerData.wallpaperType}")
                        
                        // 重新加载背景图像（使用正确的屏幕尺寸）
                        if (width > 0 && height > 0) {
                            // Before the first onSurfaceChanged the new URL is only stored, and
                            // onSurfaceChanged loads it once the size is known.
                            loadImageForWallpaper(backgroundImageUrl)
                        }
                    }
                }
                
                // 屏幕显示时，重新开始监控但不重置会话时间
                WallpaperLog.debug(TAG, "onVisibilityChanged: 可见，恢复更新")
                WallpaperLog.debug(TAG, "当前会话开始时间: $currentSessionStartTime (不重置)")
                // The immediate refresh shows current numbers at once instead of after up to 30
                // seconds; the following scheduleNextUpdate replaces the tick posted inside it,
                // leaving one pending.
                updateUsageDisplay()
                scheduleNextUpdate()
            } else {
                // 屏幕不显示时，停止更新
                WallpaperLog.debug(TAG, "onVisibilityChanged: 不可见，停止更新")
                // Ticks stop while hidden but the session start is kept, so the current-session
                // time keeps growing across hidden periods.
                handler.removeCallbacks(updateRunnable)
            }
        }

        
        /**
         * Inflates a new parentless overlay on each call and rebinds every view field, so reminder
         * state shown on the earlier views is gone; the trailing updateUsageDisplay re-applies
         * reminders to the new views.
         */
        private fun setupUsageDisplay() {
            overlayView = LayoutInflater.from(this@DeviceUsageLiveWallpaperService).inflate(
                R.layout.device_usage_overlay_service, null, false
            )
            
            // 绑定控件
            todayUsageTV = overlayView?.findViewById(R.id.todayUsageTV)
            currentUsageTV = overlayView?.findViewById(R.id.currentUsageTV)
            warningContainerLL = overlayView?.findViewById(R.id.warningContainerLL)
            
            // 绑定新的警告显示元素
            usageWarningLL = overlayView?.findViewById(R.id.usageWarningLL)
            usageWarningTV = overlayView?.findViewById(R.id.usageWarningTV)
            waterWarningLL = overlayView?.findViewById(R.id.waterWarningLL)
            waterWarningTV = overlayView?.findViewById(R.id.waterWarningTV)
            
            WallpaperLog.debug(TAG, "setupUsageDisplay: 控件绑定完成, todayUsageTV=$todayUsageTV, currentUsageTV=$currentUsageTV")
            
            // 立即更新一次数据
            updateUsageDisplay()
        }
        
        /**
         * 刷新今日使用时长和本次使用时长，检查健康提醒并重绘
         */
        fun updateUsageDisplay() {
            // Any exception in this block puts a failure text in both fields and still draws, and
            // the next tick is scheduled either way.
            try {
                val todayUsageTime = getTodayUsageTime()
                val todayUsageText = formatDuration(todayUsageTime)
                WallpaperLog.debug(TAG, "今日使用时长: ${todayUsageTime}ms -> $todayUsageText")
                WallpaperLog.debug(TAG, "设置todayUsageTV文本前: todayUsageTV=$todayUsageTV")
                todayUsageTV?.text = todayUsageText
                WallpaperLog.debug(TAG, "设置todayUsageTV文本后: ${todayUsageTV?.text}")
                
                // Clamped so a session start later than the current clock reads as < 1m rather
                // than a negative value; e.g. start 10:00:00 and now 10:12:30 give 750000 ms,
                // shown as 12m.
                val currentUsageTime = maxOf(0L, System.currentTimeMillis() - currentSessionStartTime)
                val currentUsageText = formatDuration(currentUsageTime)
                WallpaperLog.debug(TAG, "本次使用时长计算: 当前时间=${System.currentTimeMillis()}, 会话开始时间=$currentSessionStartTime")
                WallpaperLog.debug(TAG, "本次使用时长: ${currentUsageTime}ms -> $currentUsageText")
                WallpaperLog.debug(TAG, "设置currentUsageTV文本前: currentUsageTV=$currentUsageTV")
                currentUsageTV?.text = currentUsageText
                WallpaperLog.debug(TAG, "设置currentUsageTV文本后: ${currentUsageTV?.text}")
                
                // Reminders are decided from the current session's time, not today's total, and
                // the views change before drawFrame so this frame already shows them.
                checkHealthReminders(currentUsageTime)
                drawFrame()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "更新使用数据出错: ${e.message}")
                todayUsageTV?.text = "获取失败"
                currentUsageTV?.text = "获取失败"
                drawFrame()
            }
            // Each run reposts itself, so ticks continue every 30 seconds until removeCallbacks
            // runs.
            scheduleNextUpdate()
        }
        
        private fun showHighlightReminder(message: String, isUsageReminder: Boolean) {
            // The container is shown for either kind; hiding it is left to checkHealthReminders
            // and hideWaterReminder.
            warningContainerLL?.visibility = View.VISIBLE
            
            // The visibility flag set at the end follows the most recent call;
            // checkHealthReminders shows usage before water, so a tick showing both leaves it
            // true.
            if (isUsageReminder) {
                // 使用时长提醒
                usageWarningLL?.visibility = View.VISIBLE
                usageWarningTV?.text = message
            } else {
                // 喝水提醒
                waterWarningLL?.visibility = View.VISIBLE
                waterWarningTV?.text = message
            }
            
            // 设置喝水提醒可见性标志
            isWaterReminderVisible = !isUsageReminder
        }
        
        /**
         * 隐藏喝水提醒（点击确认按钮后）
         */
        private fun hideWaterReminder() {
            // 隐藏喝水提醒布局
            waterWarningLL?.visibility = View.GONE
            
            // 更新提醒时间戳
            melriLiaData = melriLiaData.updateLastReminderTimes(false, true)
            
            // 保存更新后的时间戳到持久化存储
            MelriLiaPreferences.updateWaterReminderTime(baseContext)
            // updateMelriLiaData prefers MessengerUtil's copy, so it gets the new timestamp too.
            val messengerData = MessengerUtil.get("wallpaper_messenger_data") as? DeviceUsageWallpaperData
            // The stored object is rewritten only when it already carries health data; otherwise
            // it is left alone and updateMelriLiaData falls back to MelriLiaPreferences.
            if (messengerData?.melriLiaData != null) MessengerUtil.put("wallpaper_messenger_data", messengerData.copy(melriLiaData = melriLiaData))
            
            // 检查是否需要隐藏整体警告容器
            val usageWarningVisible = usageWarningLL?.visibility == View.VISIBLE
            // The container stays visible while the usage reminder still shows, so dismissing
            // water alone does not hide it.
            if (!usageWarningVisible) {
                warningContainerLL?.visibility = View.GONE
            }
            
            // 重置喝水提醒可见性标志
            isWaterReminderVisible = false
            
            WallpaperLog.debug(TAG, "用户确认喝水提醒，更新时间戳，使用时长提醒可见: $usageWarningVisible")
            
            // 立即重绘以反映界面变化
            drawFrame()
        }

        fun hasVideo(): Boolean {
            // False when no message data was received.
            return wallpaperMessengerData?.hasVideo() ?: false
        }

        private fun getBackgroundImageUrl(): String? {
            // Reads the URL kept by saveBackgroundImageUrl in the device_usage_wallpaper file; a
            // missing key or any failure gives null, which leads to the gradient.
            return try {
                val url = baseContext.getSharedPreferences("device_usage_wallpaper", Context.MODE_PRIVATE)
                    .getString("background_image_url", null)
                WallpaperLog.debug(TAG, "从SharedPreferences读取背景图片URL: $url")
                url
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "读取背景图片URL失败: ${e.message}")
                null
            }
        }

        private fun saveBackgroundImageUrl(url: String) {
            try {
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a read right after sees the new value.
                val editor: SharedPreferences.Editor = baseContext
                    .getSharedPreferences("device_usage_wallpaper", Context.MODE_PRIVATE).edit()
                editor.putString("background_image_url", url)
                editor.apply()
                WallpaperLog.debug(TAG, "保存背景图片URL到SharedPreferences: $url")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存背景图片URL失败: ${e.message}")
            }
        }

        private fun saveBackgroundVideoUrl(url: String) {
        }

        private fun loadImageForWallpaper(imageUrl: String?) {
            // A null or blank URL, or a surface size not yet known, goes to createDefaultWallpaper
            // instead of decoding.
            if (imageUrl == null || imageUrl.isBlank() || width == 0 || height == 0) {
                createDefaultWallpaper(width, height)
                return
            }
            
            try {
                // The request asks Fresco to downsample toward the screen size from DeviceUtil;
                // drawBitmapCenterCrop later scales whatever arrives to the canvas.
                WallpaperLog.debug(TAG, "正在加载背景图片: $imageUrl")
                
                // 使用Fresco缓存加载
                val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(
                        ResizeOptions(
                            DeviceUtil.getScreenWidth(baseContext),
                            DeviceUtil.getScreenHeight(baseContext)
                        )
                    )
                    .build()
                
                // fetchDecodedImage returns at once; the decoded result arrives later through the
                // subscriber.
                val dataSource: DataSource<CloseableReference<CloseableImage>> =
                    Fresco.getImagePipeline().fetchDecodedImage(request, this@DeviceUsageLiveWallpaperService)
                
                // CallerThreadExecutor runs the listener on whichever thread delivers the result,
                // which need not be the main thread; the listener swaps backgroundBitmap without
                // redrawing.
                dataSource.subscribe(
                    ImageLoadListener(this, imageUrl),
                    CallerThreadExecutor.getInstance()
                )
            } catch (e: Exception) {
                // Only failures while building or submitting the request land here; load and
                // decode failures reach ImageLoadListener.onFailureImpl.
                WallpaperLog.error(TAG, "加载图像出错: ${e.message}")
                createDefaultWallpaper(width, height)
            }
        }
        
        /**
         * Replaces backgroundBitmap with a new ARGB_8888 bitmap filled with a diagonal gradient
         * from the top-left to the bottom-right corner; ImageLoadListener also calls it when
         * loading fails.
         */
        fun createDefaultWallpaper(width: Int, height: Int) {
            backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(backgroundBitmap!!)
            
            // 创建默认渐变背景
            val paint = Paint().apply {
                // Passing null positions spreads the two colours evenly along the diagonal, and
                // CLAMP holds the end colours beyond it.
                shader = LinearGradient(
                    0f, 0f, width.toFloat(), height.toFloat(),
                    intArrayOf(
                        Color.parseColor("#2196F3"),
                        Color.parseColor("#1976D2")
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
            }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            
            WallpaperLog.debug(TAG, "创建默认背景，尺寸: ${width}x$height")
        }
        
        /**
         * 在画布中间绘制Bitmap，保持纵横比例（centerCrop模式）
         * 如果宽高比不匹配，会裁剪多余部分，确保图片填满整个画布
         */
        private fun drawBitmapCenterCrop(canvas: Canvas, bitmap: Bitmap, canvasWidth: Int, canvasHeight: Int) {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            
            // 计算缩放比例，使用较大的缩放比例确保图片完全覆盖画布
            val scaleX = canvasWidth.toFloat() / bitmapWidth
            val scaleY = canvasHeight.toFloat() / bitmapHeight
            // The larger factor covers both axes: a 1000x1000 bitmap on a 1080x2340 canvas gives
            // scaleX 1.08 and scaleY 2.34, so scale 2.34, a 2340x2340 destination, offsetX -630
            // and offsetY 0, cropping 630 px at each side.
            val scale = maxOf(scaleX, scaleY)
            
            // 计算缩放后的尺寸
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale
            
            // 计算居中偏移量
            val offsetX = (canvasWidth - scaledWidth) / 2f
            // A negative offset pushes the overflowing axis past both edges equally, so the crop
            // stays centred.
            val offsetY = (canvasHeight - scaledHeight) / 2f
            
            // 创建源矩形（Bitmap的整个区域）
            val srcRect = Rect(0, 0, bitmapWidth, bitmapHeight)
            
            // 创建目标矩形（在画布上的绘制区域）
            val dstRect = RectF(
                offsetX,
                offsetY,
                offsetX + scaledWidth,
                offsetY + scaledHeight
            )
            
            // 绘制图片到画布
            canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        }

        fun drawFrame() {
            val holder = surfaceHolder
            // Nothing is drawn while hidden or before the surface is valid, so ticks then only
            // update view text.
            if (holder != null && holder.surface.isValid && drawingVisible) {
                val canvas = holder.lockCanvas()
                try {
                    canvas?.let {
                        // Cleared to transparent first so the previous frame never shows through
                        // when there is no background.
                        it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                        backgroundBitmap?.let { bitmap ->
                            drawBitmapCenterCrop(it, bitmap, it.width, it.height)
                        }
                        
                        // The overlay is never added to a window, so it is measured and laid out
                        // here on every frame to pick up text and visibility changes.
                        overlayView?.let { view ->
                            val safeMarginDp = 40f // 设置安全边距40dp
                            val density = baseContext.resources.displayMetrics.density
                            // 40 dp in pixels from the system display metrics; at density 2.75
                            // that is 110 px, so a 1080 px canvas leaves 860 px of width for the
                            // overlay.
                            val safeMarginPx = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                safeMarginDp,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                            
                            val safeMarginX = safeMarginPx
                            val availableWidth = it.width - (safeMarginX * 2)
                            
                            // 使用measure和layout确保View.isLaidOut为true
                            view.measure(
                                View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            
                            val measuredWidth = view.measuredWidth
                            val measuredHeight = view.measuredHeight
                            
                            // 使用测量尺寸进行布局
                            view.layout(0, 0, measuredWidth, measuredHeight)
                            
                            // save and restore bracket the translate below so later drawing on
                            // this canvas uses unshifted coordinates.
                            it.save()  // 保存当前 Canvas 状态
                            
                            // 计算UI容器位置：顶部边距
                            val topCenterOffsetY = it.height / 4f // 顶部边距
                            val uiLeftOffset = safeMarginX.toFloat() // 左侧边距
                            
                            // 保存UI位置信息用于触摸检测
                            uiOffsetX = uiLeftOffset
                            uiOffsetY = topCenterOffsetY
                            uiWidth = measuredWidth
                            uiHeight = measuredHeight
                            
                            // 计算确认按钮边界（基于实际UI位置）
                            val currentWarningContainer = warningContainerLL
                            // Button bounds are recomputed only while the container is visible;
                            // otherwise confirmBtnBounds and waterWarningLayout keep their
                            // previous values.
                            if (currentWarningContainer != null && currentWarningContainer.visibility == View.VISIBLE) {
                                val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
                                if (confirmBtn != null) {
                                    // 获取喝水提醒布局的实际位置
                                    val waterLayout = view.findViewById<View>(R.id.waterWarningLL)
                                    // Stored even when the layout is hidden, since onTouchEvent
                                    // checks isWaterReminderVisible before using it.
                                    waterWarningLayout = waterLayout // 存储布局引用供触摸检测使用
                                    
                                    if (waterLayout != null && waterLayout.visibility == View.VISIBLE) {
                                        // 计算喝水提醒布局在实际Canvas中的位置
                                        // The layout's offsets are relative to the warning
                                        // container, so the container's offsets are added too.
                                        val waterLayoutLeft = uiOffsetX + currentWarningContainer.left + waterLayout.left
                                        val waterLayoutTop = uiOffsetY + currentWarningContainer.top + waterLayout.top
                                        val waterLayoutRight = uiOffsetX + currentWarningContainer.left + waterLayout.right
                                        val waterLayoutBottom = uiOffsetY + currentWarningContainer.top + waterLayout.bottom
                                        
                                        // Button offsets are relative to the water layout, so they
                                        // are added to its canvas position; e.g. layout left 134
                                        // plus button left 300 gives 434.
                                        val btnLeft = waterLayoutLeft + confirmBtn.left
                                        val btnTop = waterLayoutTop + confirmBtn.top
                                        val btnRight = waterLayoutLeft + confirmBtn.right
                                        val btnBottom = waterLayoutTop + confirmBtn.bottom
                                        
                                        confirmBtnBounds.set(btnLeft.toFloat(), btnTop.toFloat(), btnRight.toFloat(), btnBottom.toFloat())
                                        WallpaperLog.debug(TAG, "确认按钮位置: $confirmBtnBounds, 喝水提醒布局: ($waterLayoutLeft, $waterLayoutTop, $waterLayoutRight, $waterLayoutBottom)")
                                    }
                                }
                            }
                            
                            // Drawing the detached view onto the shifted canvas places it at
                            // exactly the offsets stored above for touch mapping.
                            it.translate(uiLeftOffset, topCenterOffsetY)  // 平移 Canvas 坐标系到 (uiLeftOffset, topCenterOffsetY)
                            view.draw(it)  // 在平移后的坐标系中绘制 UI 视图
                            it.restore()  // 恢复 Canvas 状态，取消刚才的平移
                            
                            WallpaperLog.debug(TAG, "绘制UI: Canvas尺寸=${it.width}x${it.height}, 可用宽度=$availableWidth, View尺寸=${measuredWidth}x${measuredHeight}, 位置=($uiLeftOffset, $topCenterOffsetY), 边距=${safeMarginPx}px")
                        }
                    }
                } finally {
                    // Posting in finally releases the surface lock even if drawing throws; a null
                    // canvas from lockCanvas was never locked and needs no release.
                    if (canvas != null) {
                        // 释放Canvas，使绘制生效
                        holder.unlockCanvasAndPost(canvas)
                    }
                }
            }
        }
        
        
        /**
         * Integer division drops seconds: 3725000 ms is 1 h with 125000 ms left, which is 2 m,
         * giving 1h 2m; anything under 60000 ms gives < 1m.
         */
        private fun formatDuration(milliseconds: Long): String {
            val hours = milliseconds / (60 * 60 * 1000)
            val remainingMs = milliseconds % (60 * 60 * 1000)
            val minutes = remainingMs / (60 * 1000)

            val result = when {
                hours > 0 -> {
                    "${hours}h ${minutes}m"
                }
                minutes > 0 -> {
                    "${minutes}m"
                }
                else -> {
                    "< 1m"
                }
            }
            WallpaperLog.debug(TAG, "formatDuration: ${milliseconds}ms -> ${hours}h ${minutes}m -> $result")
            return result
        }
        
        private fun scheduleNextUpdate() {
            // Removing first keeps at most one tick pending however many callers schedule.
            handler.removeCallbacks(updateRunnable)
            handler.postDelayed(updateRunnable, UPDATE_INTERVAL)
        }
        
        private fun getTodayUsageTime(): Long {
            return try {
                // Local midnight of today in the default time zone is the query start, so the
                // total restarts each day.
                val calendar = java.util.Calendar.getInstance().apply {
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }
                
                val startTime = calendar.timeInMillis
                val currentTime = System.currentTimeMillis()
                
                // 获取今日屏幕事件（亮屏和熄屏事件）
                val events = usageStatsManager?.queryEvents(startTime, currentTime)
                
                var totalUsageTime = 0L
                // This local, not the engine field of the same name, tracks pairing: -1 means no
                // event seen yet, 0 means the screen is off, and a positive value is the pending
                // on time.
                var lastScreenOnTime = -1L
                
                // A SCREEN_INTERACTIVE is paired with the next SCREEN_NON_INTERACTIVE. An off
                // event before any on counts from midnight, and a repeated on
                // overwrites the previous one. Example: on 09:00, off 09:20, on 10:00, now 10:05
                // gives 20 + 5 = 25 minutes.
                events?.let { eventList ->
                    while (eventList.hasNextEvent()) {
                        val event = UsageEvents.Event()
                        eventList.getNextEvent(event)
                        
                        when (event.eventType) {
                            UsageEvents.Event.SCREEN_INTERACTIVE -> {
                                // 屏幕亮屏，记录时间
                                lastScreenOnTime = event.timeStamp
                            }
                            UsageEvents.Event.SCREEN_NON_INTERACTIVE -> {
                                // 屏幕熄屏，计算本次使用时长
                                if (lastScreenOnTime == -1L) lastScreenOnTime = startTime
                                // After the midnight substitution this holds for the first off and
                                // any off following an on; an off right after another off adds
                                // nothing.
                                if (lastScreenOnTime > 0) {
                                    totalUsageTime += (event.timeStamp - lastScreenOnTime)
                                    lastScreenOnTime = 0
                                }
                            }
                        }
                    }
                }
                
                // 如果当前屏幕是亮的，加上当前会话时间
                if (lastScreenOnTime > 0) {
                    // A trailing on with no later off counts up to now; with no screen events at
                    // all the value is still -1 and the total stays 0.
                    totalUsageTime += (System.currentTimeMillis() - lastScreenOnTime)
                }
                
                totalUsageTime
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "获取今日使用时长出错: ${e.message}")
                0L
            }
        }
        
        /**
         * Returns the time stamp of the latest screen-on event in the last two hours, which
         * onCreate uses as the session start.
         */
        private fun getCurrentScreenOnTime(): Long {
            return try {
                // 获取最近2小时内的亮屏时间
                val currentTime = System.currentTimeMillis()
                // Two hours is 7200000 ms; a screen-on older than that is not found and the
                // 30-minute fallback below applies.
                val searchStartTime = currentTime - (2 * 60 * 60 * 1000)
                
                WallpaperLog.debug(TAG, "getCurrentScreenOnTime: 查询时间范围 $searchStartTime - $currentTime")
                
                // 查找屏幕亮屏和熄屏事件
                val events = usageStatsManager?.queryEvents(searchStartTime, currentTime)
                var lastScreenOnTime = 0L
                val screenEvents = mutableListOf<UsageEvents.Event>()
                
                events?.let { eventList ->
                    while (eventList.hasNextEvent()) {
                        val event = UsageEvents.Event()
                        eventList.getNextEvent(event)
                        
                        if (event.eventType == UsageEvents.Event.SCREEN_INTERACTIVE ||
                            event.eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                            screenEvents.add(event)
                        }
                    }
                }
                
                // The events are sorted next so the backward scan below meets the most recent
                // screen-on first.
                WallpaperLog.debug(TAG, "getCurrentScreenOnTime: 找到 ${screenEvents.size} 个屏幕事件")
                
                // 按时间排序
                screenEvents.sortBy { it.timeStamp }
                for (event in screenEvents) {
                    val eventTypeName = when(event.eventType) {
                        UsageEvents.Event.SCREEN_INTERACTIVE -> "SCREEN_ON"
                        UsageEvents.Event.SCREEN_NON_INTERACTIVE -> "SCREEN_OFF"
                        else -> "UNKNOWN"
                    }
                    WallpaperLog.debug(TAG, "屏幕事件: $eventTypeName 时间=${event.timeStamp}")
                }
                
                // 找最近的亮屏事件
                for (i in screenEvents.size - 1 downTo 0) {
                    val event = screenEvents[i]
                    if (event.eventType == UsageEvents.Event.SCREEN_INTERACTIVE) {
                        lastScreenOnTime = event.timeStamp
                        WallpaperLog.debug(TAG, "getCurrentScreenOnTime: 找到最近亮屏时间 $lastScreenOnTime")
                        break
                    }
                }
                
                // 0 means no screen-on in the window; the session is then taken to have started 30
                // minutes (1800000 ms) ago, as in the catch branch.
                if (lastScreenOnTime == 0L) {
                    // 如果没找到亮屏事件，使用当前时间减去 30 分钟作为默认值
                    lastScreenOnTime = currentTime - (30 * 60 * 1000)
                    WallpaperLog.debug(TAG, "getCurrentScreenOnTime: 未找到亮屏事件，使用默认时间 $lastScreenOnTime")
                }
                
                lastScreenOnTime
            } catch (e: Exception) {
                val fallbackTime = System.currentTimeMillis() - (30 * 60 * 1000)
                WallpaperLog.error(TAG, "获取当前屏幕开启时间出错: ${e.message}，使用默认时间 $fallbackTime")
                fallbackTime
            }
        }
        
        private fun registerScreenReceiver() {
            if (screenReceiver == null) {
                screenReceiver = ScreenStateReceiver(this)
                // Screen on and off broadcasts reach only receivers registered at run time, so
                // this registration is what feeds onScreenTurnedOn and onScreenTurnedOff.
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_SCREEN_OFF)
                }
                try {
                    // Registered on baseContext, the same context unregisterScreenReceiver uses.
                    baseContext.registerReceiver(screenReceiver, filter)
                    WallpaperLog.debug(TAG, "屏幕状态广播接收器注册成功")
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "注册屏幕状态广播接收器失败: ${e.message}")
                }
            }
        }
        
        private fun unregisterScreenReceiver() {
            screenReceiver?.let { receiver ->
                try {
                    baseContext.unregisterReceiver(receiver)
                    WallpaperLog.debug(TAG, "屏幕状态广播接收器取消注册成功")
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "取消注册屏幕状态广播接收器失败: ${e.message}")
                }
                // Cleared even when unregistering throws, so a later registerScreenReceiver can
                // register again.
                screenReceiver = null
            }
        }
        
        private fun loadMelriLiaSettings() {
            // Called after the MessengerUtil block in onCreate, so persisted settings replace any
            // health data taken there. updateMelriLiaData re-syncs on each check.
            melriLiaData = MelriLiaPreferences.loadMelriLiaData(baseContext)
            WallpaperLog.debug(TAG, "加载健康提醒设置: 使用时长阈值=${melriLiaData.usageReminderThreshold}ms, 喝水间隔=${melriLiaData.waterReminderInterval}ms")
        }
        
        private fun checkHealthReminders(usageTime: Long) {
            // 从MessengerUtil同步最新的健康提醒数据
            updateMelriLiaData()
            
            WallpaperLog.debug(TAG, "检查健康提醒: 当前使用时长=${usageTime}ms, 阈值=${melriLiaData.usageReminderThreshold}ms, 启用状态=${melriLiaData.isUsageReminderEnabled}")
            
            // shouldShowUsageReminder receives the current session time; when it is false the
            // usage view is hidden at once.
            val showUsageReminder = melriLiaData.shouldShowUsageReminder(usageTime)
            if (showUsageReminder) {
                WallpaperLog.debug(TAG, "显示使用时长提醒")
                showUsageReminder(usageTime)
            } else {
                usageWarningLL?.visibility = View.GONE
            }
            
            // shouldShowWaterReminder takes no argument; a water view already shown is hidden only
            // by hideWaterReminder or a fresh overlay from setupUsageDisplay.
            val showWaterReminder = melriLiaData.shouldShowWaterReminder()
            if (showWaterReminder) {
                WallpaperLog.debug(TAG, "显示喝水提醒")
                showWaterReminder()
            }
            
            // 如果没有提醒需要显示，隐藏警告容器
            if (!showUsageReminder && !showWaterReminder) {
                // The container is hidden only when neither check passes in this tick.
                warningContainerLL?.visibility = View.GONE
            }
        }
        
        /**
         * The stored message wins over preferences whenever it carries health data; the field is
         * replaced only when equals reports a difference.
         */
        private fun updateMelriLiaData() {
            // 从MessengerUtil获取最新的健康提醒数据（包括时间戳）
            val messengerData = MessengerUtil.get("wallpaper_messenger_data") as? DeviceUsageWallpaperData
            messengerData?.melriLiaData?.let { data ->
                if (!data.equals(melriLiaData)) {
                    melriLiaData = data
                    WallpaperLog.debug(TAG, "从MessengerUtil更新健康提醒数据: 使用时长阈值=${data.usageReminderThreshold}ms, 喝水间隔=${data.waterReminderInterval}ms")
                }
            } ?: run {
                // 如果MessengerUtil中没有数据，确保使用持久化存储的数据
                val savedData = MelriLiaPreferences.loadMelriLiaData(baseContext)
                if (savedData != melriLiaData) {
                    melriLiaData = savedData
                    WallpaperLog.debug(TAG, "从持久化存储更新健康提醒数据: 使用时长阈值=${savedData.usageReminderThreshold}ms, 喝水间隔=${savedData.waterReminderInterval}ms")
                }
            }
        }
        
        private fun showUsageReminder(usageTime: Long) {
            val message = melriLiaData.getUsageReminderMessage(usageTime)
            
            // Without showHighlight no view is made visible; the message is still built and only
            // logged.
            if (melriLiaData.showHighlight) {
                // 使用时长提醒
                showHighlightReminder(message, true)
            }
            
            // 使用时长提醒不需要更新时间戳
            WallpaperLog.debug(TAG, "显示使用时长提醒，不更新时间戳")
        }
        
        private fun showWaterReminder() {
            val message = melriLiaData.waterReminderMessage
            
            // Without showHighlight the water view is not shown and isWaterReminderVisible is left
            // as it was, so there is nothing to press.
            if (melriLiaData.showHighlight) {
                // 喝水提醒
                showHighlightReminder(message, false)
            }
            
            // 等待用户确认后再更新时间戳
            WallpaperLog.debug(TAG, "显示喝水提醒，等待用户确认")
        }
        
        /**
         * 屏幕熄屏时的处理：仅更新状态，不绘制
         */
        fun onScreenTurnedOff() {
            // Only the flag changes; the tick and the session start are left as they are.
            isScreenOn = false
            WallpaperLog.debug(TAG, "屏幕熄屏")
        }
        
        /**
         * 屏幕亮屏时的处理：更新状态并触发绘制
         */
        fun onScreenTurnedOn() {
            // Each screen-on starts a new session at the broadcast time, so 20 minutes later the
            // current text reads 20m, while today's total still comes from UsageStatsManager.
            isScreenOn = true
            
            // 重新开始监控会话
            currentSessionStartTime = System.currentTimeMillis()
            lastScreenOnTime = currentSessionStartTime
            WallpaperLog.debug(TAG, "屏幕亮屏，重置会话开始时间: $currentSessionStartTime")
            
            // 立即绘制数据
            if (drawingVisible) {
                // When hidden the refresh is skipped, and onVisibilityChanged(true) refreshes
                // later.
                updateUsageDisplay()
            }
        }
    }
    
    /**
     * ImageLoadListener - 处理图片加载结果
     */
    private class ImageLoadListener(
        private val engine: DeviceUsageEngine,
        private val imageUrl: String
    ) : BaseBitmapDataSubscriber() {

        
        /**
         * The pipeline's bitmap is only valid during this callback, so a copy is stored in the
         * engine; the new background appears on the next drawFrame.
         */
        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap != null) {
                try {
                    WallpaperLog.debug(TAG, "成功加载背景图片: $imageUrl")
                    
                    if (bitmap.width == engine.width && bitmap.height == engine.height) {
                        // config can be null for some bitmaps, in which case the copy uses
                        // ARGB_8888.
                        engine.backgroundBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    } else {
                        engine.backgroundBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    }
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "处理加载的图片出错: ${e.message}")
                    // A failed copy falls back to the gradient at the engine's current size.
                    engine.createDefaultWallpaper(engine.width, engine.height)
                }
            } else {
                WallpaperLog.warn(TAG, "加载的图片为空，使用默认壁纸")
                engine.createDefaultWallpaper(engine.width, engine.height)
            }
        }
        
        /**
         * Fetch or decode failures end here and also fall back to the gradient.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            WallpaperLog.error(TAG, "加载背景图片失败")
            engine.createDefaultWallpaper(engine.width, engine.height)
        }
    }
    
    /**
     * ScreenStateReceiver - 接收屏幕熄屏/亮屏广播
     */
    private class ScreenStateReceiver(
        private val engine: DeviceUsageEngine
    ) : BroadcastReceiver() {


        
        /**
         * Actions other than screen on and off, and a null intent, are ignored; onReceive runs on
         * the main thread, the same thread as the ticks.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    WallpaperLog.debug(TAG, "接收到屏幕亮屏广播")
                    engine.onScreenTurnedOn()
                }
                Intent.ACTION_SCREEN_OFF -> {
                    WallpaperLog.debug(TAG, "接收到屏幕熄屏广播")
                    engine.onScreenTurnedOff()
                }
            }
        }
    }
}
