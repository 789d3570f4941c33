/*
 * Polls the foreground app once a second on a single background thread and shows or hides a skin
 * overlay for WeChat or QQ on the main thread. init starts the schedule, and each tick runs
 * checkForegroundApp. On a blank result or any other app it clears the tracked package and hides
 * the overlay, and it calls handleForegroundAppChange only when the chat package differs from
 * lastForegroundPackage. That method reads selection and enabled flags from SPUtil to decide on
 * the overlay, and the static runners update isFloatActivityShown on the main thread. clear shuts
 * the executor down, so the same instance cannot start polling again.
 */
package com.calnevia.wallpaper.service.detector

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calnevia.wallpaper.utils.PackageUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import app.galsatia.listeners.GalsaTiaOverlayManager
import strings.StringUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 换皮检测（SkinDetector）
 * - 检测微信和QQ是否在前台，并显示或隐藏皮肤悬浮层。
 */
class SkinDetector {

    companion object {
        private const val TAG = "AppForegroundDetectionService"
        private const val WECHAT_PACKAGE = "com.tencent.mm"
        private const val QQ_PACKAGE = "com.tencent.mobileqq"
        /**
         * Used as the delay between the end of one check and the start of the next, so a slow
         * check stretches the period.
         */
        private const val DETECTION_INTERVAL = 1000L // 1 second

        @JvmStatic
        fun runForegroundCheck(detector: SkinDetector, context: Context) {
            detector.checkForegroundApp(context)
        }

        @JvmStatic
        fun runShowFloatActivity(packageName: String, context: Context, detector: SkinDetector) {
            try {
                WallpaperLog.debug(TAG, "Showing float overlay for package: $packageName")
                // 1 for QQ, 0 otherwise
                val appType = if (packageName != WECHAT_PACKAGE && packageName == QQ_PACKAGE) 1 else 0
                // When nothing is stored, the alpha falls back to 0.5.
                val skinAlpha = SPUtil.getFloat("skin_alpha", 0.5f)
                val imageUrl = SPUtil.getString("skin_image_url", "")
                val videoUrl = SPUtil.getString("skin_video_url", "")
                
                GalsaTiaOverlayManager.getInstance()
                    .show(context, appType, skinAlpha, imageUrl, videoUrl)
                // Set only after show returns without throwing, so after a failed show the flag
                // stays false.
                detector.isFloatActivityShown = true
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "Error showing float overlay")
            }
        }

        @JvmStatic
        fun runHideFloatActivity(detector: SkinDetector) {
            try {
                WallpaperLog.debug(TAG, "Hiding float overlay")
                GalsaTiaOverlayManager.getInstance().hide()
                // As with show, a throwing hide leaves the flag unchanged.
                detector.isFloatActivityShown = false
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "Error hiding float overlay")
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * An empty value means no chat app is tracked. Every blank or non-chat result resets it, so
     * returning to the same chat app counts as a change again.
     */
    private var lastForegroundPackage: String = ""
    /**
     * Written by the runners on the main thread and read by handleForegroundAppChange on the
     * polling thread.
     */
    private var isFloatActivityShown = false

    /**
     * Check foreground app and handle app change events
     */
    private fun checkForegroundApp(context: Context) {
        try {
            val foregroundPackage = PackageUtil.getCurrentForegroundApp(context)
            
            WallpaperLog.debug(TAG, "checkForegroundApp currentForegroundPackage: $foregroundPackage")

            if (foregroundPackage == null || StringUtils.isBlank(foregroundPackage)) {
                // 隐藏悬浮窗
                lastForegroundPackage = ""
                // This hide is posted on every such tick, whether or not the overlay is showing.
                hideFloatActivity(context)
                return
            }
            
            if (foregroundPackage == WECHAT_PACKAGE || foregroundPackage == QQ_PACKAGE) {
                // Only a change triggers handling, so staying in WeChat for many ticks acts on the
                // first tick alone.
                if (foregroundPackage != lastForegroundPackage) {
                    WallpaperLog.debug(TAG, "Foreground app changed to: $foregroundPackage")
                    lastForegroundPackage = foregroundPackage
                    handleForegroundAppChange(foregroundPackage, context)
                }
            } else {
                // Reset tracking when foreground app changes to a different one
                lastForegroundPackage = ""
                
                // Foreground is another app, hide the overlay
                hideFloatActivity(context)
            }
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Error checking foreground app: ${e.message}")
        }
    }

    /**
     * Handle foreground app change event
     */
    private fun handleForegroundAppChange(packageName: String, context: Context) {
        // A selected flag counts only for the package now in front. For example,
        // skin_wechat_selected true while QQ is in front gives isWechatSelected false.
        val isWechatSelected = SPUtil.getBoolean("skin_wechat_selected", false) && packageName == WECHAT_PACKAGE
        val isQQSelected = SPUtil.getBoolean("skin_qq_selected", false) && packageName == QQ_PACKAGE
        val isWechatEnabled = SPUtil.getBoolean("key_wechat_skin_enabled", false)
        val isQQEnabled = SPUtil.getBoolean("key_qq_skin_enabled", false)

        // These early returns leave any current overlay as it is.
        if (isWechatSelected && isWechatEnabled) {
            //微信已经切了，不再走下面
            return;
        }

        if (isQQSelected && isQQEnabled) {
            //QQ已经切了，不再走下面
            return;
        }

        // Shows the overlay only when this app is selected but its skin is not enabled. An
        // overlay already up belongs to the previous app, so it is hidden before this one is shown.
        if (isWechatSelected || isQQSelected) {
            if (!isFloatActivityShown) {
                showFloatActivity(packageName, context)
            } else {
                hideFloatActivity(context)
                showFloatActivity(packageName, context)
            }
        } else {
            // Hide overlay if switching to non-selected app
            if (isFloatActivityShown) {
                hideFloatActivity(context)
            }
        }
    }

    /**
     * Show float overlay for specified package
     */
    private fun showFloatActivity(packageName: String, context: Context) {
        // Overlay calls are posted to the main looper instead of running on the executor thread,
        // and the runner receives this detector so it can update the flag.
        mainHandler.post {
            runShowFloatActivity(packageName, context, this)
        }
    }

    /**
     * Hide float overlay
     */
    private fun hideFloatActivity(context: Context) {
        mainHandler.post {
            runHideFloatActivity(this)
        }
    }

    /**
     * Start foreground app detection service
     */
    private fun startForegroundAppDetection(context: Context) {
        WallpaperLog.debug(TAG, "Starting foreground app detection")

        // An initial delay of 0 runs the first check at once. Because checkForegroundApp catches
        // Exception, a failing check does not cancel later runs.
        executor.scheduleWithFixedDelay(
            { runForegroundCheck(this, context) },
            0,
            DETECTION_INTERVAL,
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * Stop foreground app detection service
     */
    private fun stopForegroundAppDetection() {
        WallpaperLog.debug(TAG, "Stopping foreground app detection")
        // shutdownNow interrupts a running check, and the executor rejects any later scheduling.
        executor.shutdownNow()
    }
    
    /**
     * Clean up detector resources
     */
    fun clear(context: Context) {
        stopForegroundAppDetection()
        // The hide goes through the main thread even though polling has stopped.
        hideFloatActivity(context)
    }
    
    /**
     * Initialize detector
     */
    fun init(context: Context) {
        startForegroundAppDetection(context)
    }
}
