/*
 * Shows a live-wallpaper detail screen with an overlay of today's screen-on time and the length of
 * the current screen session, both worked out from UsageStatsManager screen interactive and
 * non-interactive events. Applying the wallpaper hands the device-usage live wallpaper service the
 * user's reminder settings. Settings load from MelriLiaPreferences in onCreate and are replaced by
 * the result of request 1001, which also saves them and patches the shared copy in MessengerUtil.
 * The permission flag is read only in onResume; until it is true every figure shows a
 * permission-required text and a bottom PermissionsDialog is offered. refreshUsageDisplay is the
 * common path that writes both texts and then the usage and water reminder banners, while the
 * TaskRunnable in refreshTask is posted on a main-looper Handler and removed in onDestroy.
 */
package com.calnevia.wallpaper.durationwallpaper

import android.app.WallpaperManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.melrilia.ReminderClickListener
import app.melrilia.TaskRunnable
import app.media.PermissionsDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.DeviceUsageWallpaperData
import com.calnevia.wallpaper.model.MelriLiaData
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.permission.PermissionsData
import com.calnevia.wallpaper.service.DeviceUsageLiveWallpaperService
import com.calnevia.wallpaper.utils.MelriLiaPreferences
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.formatUri
import java.util.Calendar

class DeviceUseDurationActivity : BaseDetailActivity() {

    private var contentContainer: android.widget.FrameLayout? = null
    private var todayUsageTextView: TextView? = null
    private var currentUsageTextView: TextView? = null
    // 健康提醒相关UI元素
    var warningContainer: LinearLayout? = null
    var usageWarningLayout: LinearLayout? = null
    private var usageWarningText: TextView? = null
    var waterWarningLayout: LinearLayout? = null
    private var waterWarningText: TextView? = null
    private var confirmButton: TextView? = null

    private var usageStatsManager: UsageStatsManager? = null
    /**
     * Bound to the main looper, so the posted task runs on the UI thread; onResume and onDestroy
     * remove it through this same handler.
     */
    var handler: Handler? = null
    /**
     * Kept so removeCallbacks can find the exact instance that was posted, both in onResume before
     * re-posting and in onDestroy.
     */
    private var refreshTask: TaskRunnable? = null
    // 会话开始时间（基于Activity进入时间）
    private var sessionStartTime: Long = 0
    // 是否已获取使用情况权限（避免重复弹窗）
    private var hasUsagePermission: Boolean = false
    // 权限引导弹窗（避免多次弹出）
    private var permissionDialog: PermissionsDialog? = null
    
    // 健康提醒设置 - 从Preferences加载，并同步到MessengerUtil
    var melriLiaData: com.calnevia.wallpaper.model.MelriLiaData = 
        com.calnevia.wallpaper.model.MelriLiaData()

    /**
     * Builds the device-usage wallpaper data from wallpaperItem's video and big image URIs plus
     * the current reminder settings, then applies it with DeviceUsageLiveWallpaperService; any
     * exception opens the system live wallpaper chooser, and a failure there is ignored.
     */
    override fun bindDetailInfo() {
        try {
            // 创建包含健康提醒数据的新壁纸数据对象
            val wallpaperData = com.calnevia.wallpaper.model.DeviceUsageWallpaperData(
                _videoUrl = wallpaperItem?.videoUrl?.formatUri(),
                _backgroundImageUrl = wallpaperItem?.imageBigUrl?.formatUri(),
                melriLiaData = melriLiaData
            )
            // 使用公共工具类设置壁纸
            WallpaperDynamicUtil.applyWallpaper(this, wallpaperItem, 
                wallpaperData, DeviceUsageLiveWallpaperService::class.java)
        }catch (e:Exception){
            // 如果设置失败，打开壁纸选择器
            try{
                startActivity(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))
            }catch (e:Exception){
            }
        }
    }

    override fun getDataKey(): String {
        return "messenger_use_duration_data"
    }

    override fun disableToastTip(): Boolean {
        return true
    }

    /**
     * Order matters: settings are loaded and the views looked up before the first
     * refreshUsageDisplay, which reads the thresholds and writes into those views.
     * hasUsagePermission is still false here because only onResume sets it, so the session start
     * is the current time and the first display shows the permission-required text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentContainer = binding.overlayContainer
        
        // 加载当前保存的健康提醒设置
        melriLiaData = MelriLiaPreferences.loadMelriLiaData(this)
        Log.d("DeviceUseDurationActivity", "加载健康提醒设置: 使用时长阈值=${melriLiaData.usageReminderThreshold}ms, 喝水间隔=${melriLiaData.waterReminderInterval}ms")

        // 初始化使用统计管理器
        usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // 记录会话开始时间（进入Activity时）
        sessionStartTime = getSessionStartTime()
        handler = Handler(Looper.getMainLooper())

        // 动态加载视图布局
        val overlayView = LayoutInflater.from(this).inflate(R.layout.device_usage_overlay, contentContainer, false)
        // 初始化视图引用
        todayUsageTextView = overlayView.findViewById(R.id.todayUsageTV)
        currentUsageTextView = overlayView.findViewById(R.id.currentUsageTV)
        
        // 初始化健康提醒UI元素
        warningContainer = overlayView.findViewById(R.id.warningContainerLL)
        usageWarningLayout = overlayView.findViewById(R.id.usageWarningLL)
        usageWarningText = overlayView.findViewById(R.id.usageWarningTV)
        waterWarningLayout = overlayView.findViewById(R.id.waterWarningLL)
        waterWarningText = overlayView.findViewById(R.id.waterWarningTV)
        confirmButton = overlayView.findViewById(R.id.confirmBtn)
        
        // 设置设置按钮点击事件
        overlayView.findViewById<ImageButton>(R.id.settingsBtn)?.setOnClickListener(
            ReminderClickListener(this, 0)
        )
        
        // 设置确认按钮点击事件
        confirmButton?.setOnClickListener(
            ReminderClickListener(this, 1)
        )

        // 将视图添加到容器中
        contentContainer?.addView(overlayView)

        // 计算初始数据
        refreshUsageDisplay()

        // 设置定时刷新任务
        refreshTask = TaskRunnable(0, this)
        // Posted right away; a resume with permission removes this instance and posts a new one.
        refreshTask?.let { handler?.post(it) }
        contentContainer?.show()
    }

    /**
     * Removes the pending task so the main-looper handler does not run it after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清除定时任务
        refreshTask?.let { handler?.removeCallbacks(it) }
    }


    // 使用情况权限是由用户到系统设置中手动开启的，因此在用户授权后，需要重新检查并更新UI
    override fun onResume() {
        super.onResume()
        // Rechecked on every resume because usage access is granted outside the app, in system
        // settings; every usage figure depends on this flag.
        hasUsagePermission = PermissionUtil.checkPermissions(this@DeviceUseDurationActivity, getPermissionList())
        // 每次恢复页面都刷新会话起始时间，确保“当前使用”不过级累计
        sessionStartTime = getSessionStartTime()
        // Runs before the permission branch so the texts match the flag just read.
        refreshUsageDisplay()
        if (!hasUsagePermission) {
            // 无权限：显示底部权限弹窗，隐藏“去设置”按钮
            if (permissionDialog == null || permissionDialog?.isShowing != true) {
                // A new dialog is built only when none exists or the previous one is not showing,
                // so repeated resumes do not stack dialogs.
                permissionDialog = PermissionsDialog(
                    this, PermissionsData(
                        getString(R.string.permission_main_title_device_duration),
                        getString(R.string.permission_dialog_subtitle),
                        null,
                        getPermissionList()
                    ), hideSetButton = true
                ).apply {
                    showBottom(this@DeviceUseDurationActivity)
                }
            }
        } else {
            // 已授权：关闭弹窗并启动刷新
            permissionDialog?.hide()
            // Removing before re-posting leaves a single copy of the task queued, including the
            // one posted in onCreate.
            refreshTask?.let { handler?.removeCallbacks(it) }
            refreshTask = TaskRunnable(0, this)
            refreshTask?.let { handler?.post(it) }
            refreshUsageDisplay()
            contentContainer?.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * 获取会话开始时间（用于计算当前使用时长）
     */
    private fun getSessionStartTime(): Long {
        // Without permission the session start is simply now, so the current session reads as
        // under a minute.
        if (!hasUsagePermission) return System.currentTimeMillis()
        try {
            // 优先使用事件逻辑：查询最近一段时间的事件，找到最后一个SCREEN_INTERACTIVE事件
            val endTs = System.currentTimeMillis()
            // Looks back 2 hours (7,200,000 ms) and keeps only screen on and off events.
            val startTs = endTs - 2 * 60 * 60 * 1000L
            val events = usageStatsManager?.queryEvents(startTs, endTs)
            val screenList = mutableListOf<UsageEvents.Event>()
            while (events?.hasNextEvent() == true) {
                val e = UsageEvents.Event()
                events.getNextEvent(e)
                if (e.eventType == UsageEvents.Event.SCREEN_INTERACTIVE ||
                    e.eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                    screenList.add(e)
                }
            }
            // 按时间排序（保守处理，部分系统可能非升序）
            screenList.sortBy { it.timeStamp }
            // 找到最后一个INTERACTIVE事件作为会话起点
            for (i in screenList.indices.reversed()) {
                // Scans from the newest event; the latest SCREEN_INTERACTIVE wins. For example, ON
                // 09:10, OFF 09:40, ON 10:05 gives 10:05 as the session start.
                val ev = screenList[i]
                if (ev.eventType == UsageEvents.Event.SCREEN_INTERACTIVE) {
                    return ev.timeStamp
                }
            }
            // 若没有INTERACTIVE事件（极少数情况），退化为窗口内的近30分钟
            return endTs - 30 * 60 * 1000L
        } catch (e: Exception) {
            // A failed query also falls back to 30 minutes (1,800,000 ms) before now, the same
            // width as the no-event case.
            return System.currentTimeMillis() - 30 * 60 * 1000L
        }
    }

    /**
     * Single usage-access entry, used both for the permission check in onResume and for the dialog
     * contents.
     */
    private fun getPermissionList() = arrayListOf(
        PermissionInfo(getString(R.string.permission_app_usage), getString(R.string.permission_app_wallpaper_usage_desc), "appops", 0)
    )

    /**
     * 计算当天使用时长（基于UsageEvents，0点至当前）
     */
    private fun computeTodayUsage(): Long {
        // Without permission today's total is 0.
        if (!hasUsagePermission) return 0L
        try {
            // Local midnight in the default time zone: Calendar.getInstance with the time fields
            // zeroed.
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            val startOfDay = cal.timeInMillis
            val now = System.currentTimeMillis()

            val events = usageStatsManager?.queryEvents(startOfDay, now)
            var total = 0L
            // -1 until the first screen event: a first screen-off means the screen was on since midnight
            var currentResumeTime: Long = -1
            while (events?.hasNextEvent() == true) {
                val e = UsageEvents.Event()
                events.getNextEvent(e)
                // currentResumeTime is -1 before any screen event, 0 while the screen is known to
                // be off, and the on-timestamp while on. For example, OFF at 08:00 as the first
                // event adds 8h from midnight; ON 09:00 then OFF 09:30 adds 30m; ON 10:00 with now
                // at 10:15 adds 15m after the loop, for 8h 45m in total.
                when (e.eventType) {
                    UsageEvents.Event.SCREEN_INTERACTIVE -> {
                        currentResumeTime = e.timeStamp
                    }
                    UsageEvents.Event.SCREEN_NON_INTERACTIVE -> {
                        if (currentResumeTime == -1L) currentResumeTime = startOfDay
                        // An OFF while the value is already 0, such as two OFF events in a row,
                        // adds nothing.
                        if (currentResumeTime > 0) {
                            total += e.timeStamp - currentResumeTime
                            currentResumeTime = 0
                        }
                    }
                    else -> {}
                }
            }
            // 若当前仍处于亮屏，累加到现在
            if (currentResumeTime > 0) {
                total += (System.currentTimeMillis() - currentResumeTime)
            }
            return total
        } catch (e: Exception) {
            // Any failure reports 0 instead of propagating.
            return 0L
        }
    }

    /**
     * 手动刷新使用时长显示
     */
    fun refreshUsageDisplay() {
        try {
            if (!hasUsagePermission) {
                // Without permission both texts show the permission-required string, and no
                // reminders are checked.
                todayUsageTextView?.text = getString(R.string.device_usage_permission_required)
                currentUsageTextView?.text = getString(R.string.device_usage_permission_required)
                return
            }

            // 计算当天使用时长（0点到当前）
            val todayUsage = computeTodayUsage()

            // 显示当天使用时长
            todayUsageTextView?.text = formatDuration(todayUsage)

            // 在每次刷新时重新获取会话起始时间，确保使用最新的屏幕交互事件时间间
            sessionStartTime = getSessionStartTime()
            // 计算当前会话使用时长
            val currentSessionUsage = maxOf(0L, System.currentTimeMillis() - sessionStartTime)
            // The session start is re-read on every refresh, and the length is clamped at 0 in
            // case the start lies after now. For example, a start of 10:00 with now at 10:42 gives
            // 2,520,000 ms, shown as 42m.
            currentUsageTextView?.text = formatDuration(currentSessionUsage)
            
            // 检查健康提醒
            showHealthReminders(currentSessionUsage)
            
        } catch (e: Exception) {
            // 发生异常时显示默认值
            todayUsageTextView?.text = getString(R.string.device_usage_get_failed)
            // An exception from the computation or the reminder checks replaces both texts with
            // the failure string.
            currentUsageTextView?.text = getString(R.string.device_usage_get_failed)
        }
    }

    companion object {
        /**
         * 格式化使用时长为 xh ym 格式
         */
        fun formatDuration(millis: Long): String {
            // Integer division truncates: 5,400,000 ms gives 1 hour and 30 minutes, "1h 30m";
            // 59,999 ms gives 0 and 0, "< 1m"; minutes are shown alone when under an hour.
            val hours = millis / (1000 * 60 * 60)
            val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
            
            return when {
                hours > 0 -> "${hours}h ${minutes}m"
                minutes > 0 -> "${minutes}m"
                else -> "< 1m"
            }
        }
    }

    /**
     * 检查并显示健康提醒
     */
    private fun showHealthReminders(currentSessionUsage: Long) {
        // 使用时长阈值提醒
        val usageThreshold = melriLiaData.usageReminderThreshold
        val isUsageReminderEnabled = melriLiaData.isUsageReminderEnabled
        
        Log.d("DeviceUseDuration", "检查健康提醒: 当前使用时长=${currentSessionUsage}ms, 阈值=${usageThreshold}ms, 启用状态=${isUsageReminderEnabled}")
        
        // The decision and the message come from melriLiaData; the banner is filled only when
        // showHighlight is true, otherwise the usage layout keeps its current visibility.
        val shouldShowUsageReminder = melriLiaData.shouldShowUsageReminder(currentSessionUsage)
        if (shouldShowUsageReminder) {
            Log.d("DeviceUseDuration", "显示使用时长提醒")
            val message = melriLiaData.getUsageReminderMessage(currentSessionUsage)
            if (melriLiaData.showHighlight) {
                showReminderMessage(message, true)
            }
            Log.d("DeviceUseDuration", "显示使用时长提醒，不更新时间戳")
        } else {
            // Only the usage layout is hidden here; the container is hidden further down, and only
            // when both reminders are off.
            usageWarningLayout?.visibility = android.view.View.GONE
        }
        
        // 喝水提醒
        val shouldShowWaterReminder = melriLiaData.shouldShowWaterReminder()
        // The water layout has no hiding branch here; when neither reminder applies it is hidden
        // together with the whole container below.
        if (shouldShowWaterReminder) {
            Log.d("DeviceUseDuration", "显示喝水提醒")
            val message = melriLiaData.waterReminderMessage
            if (melriLiaData.showHighlight) {
                showReminderMessage(message, false)
            }
            Log.d("DeviceUseDuration", "显示喝水提醒，等待用户确认")
        }
        
        // 如果没有提醒内容，隐藏警告容器
        if (!shouldShowUsageReminder && !shouldShowWaterReminder) {
            warningContainer?.visibility = android.view.View.GONE
        }
    }

    /**
     * 显示提醒消息
     */
    private fun showReminderMessage(message: String, isUsageReminder: Boolean) {
        // Made visible on each call because showHealthReminders may have hidden the container on
        // an earlier refresh.
        warningContainer?.visibility = android.view.View.VISIBLE
        
        if (isUsageReminder) {
            usageWarningLayout?.visibility = android.view.View.VISIBLE
            usageWarningText?.text = message
        } else {
            waterWarningLayout?.visibility = android.view.View.VISIBLE
            waterWarningText?.text = message
        }
    }

    /**
     * 处理健康提醒设置的返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // 1001：健康提醒设置页的请求码
        if (requestCode == 1001 &&
            resultCode == RESULT_OK && data != null) {
            
            // Only a RESULT_OK result for request 1001 carrying a MelriLiaData under
            // "result_health_data" is applied; anything else leaves the settings untouched.
            val updatedData = data.getParcelableExtra<MelriLiaData>("result_health_data")
            updatedData?.let { newData ->
                // 更新本地数据
                melriLiaData = newData
                
                // 保存到Preferences
                MelriLiaPreferences.saveMelriLiaData(this, newData)
                
                // 同步更新到MessengerUtil
                val currentData = MessengerUtil.get("wallpaper_messenger_data")
                // The shared entry is updated only if it already holds a DeviceUsageWallpaperData;
                // copy keeps its other fields and swaps in the new settings.
                val existingData = currentData as? com.calnevia.wallpaper.model.DeviceUsageWallpaperData
                
                existingData?.let { data ->
                    val newMessengerData = data.copy(melriLiaData = newData)
                    MessengerUtil.put("wallpaper_messenger_data", newMessengerData)
                    Log.d("DeviceUseDuration", "更新MessengerUtil中的健康提醒数据: 使用时长阈值=${newData.usageReminderThreshold}ms, 喝水间隔=${newData.waterReminderInterval}ms")
                }
                
                // Refreshing right away applies the new thresholds to the reminder banners.
                refreshUsageDisplay()
                Log.d("DeviceUseDuration", "健康提醒设置已保存并同步")
            }
        }
    }

}
