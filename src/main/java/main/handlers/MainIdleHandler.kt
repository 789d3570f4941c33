/*
 * Runs deferred startup work when the main message queue goes idle. It first checks for an
 * upgrade, then starts MofWallpaperService in the foreground when the device is charging and a
 * charging wallpaper is set.
 */
package main.handlers

import android.content.Intent
import android.os.MessageQueue
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.service.MofWallpaperService
import com.calnevia.wallpaper.utils.ChargeUtil
import com.calnevia.wallpaper.utils.SPUtil

class MainIdleHandler(private val activity: MainActivity) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        activity.run {
            upGradeViewModel.checkUpgrade(activity, false)
            // Charging counts only when the charging_permanent_close preference is not true.
            val charging = !SPUtil.getBoolean("charging_permanent_close", false) && ChargeUtil.isCharging(activity)
            if (charging) {
                val chargeImagePath = SPUtil.getString("charging_image", "")
                val chargeVideoPath = SPUtil.getString("charging_video", "")
                // A charging wallpaper exists when either the saved image path or the saved video
                // path is non-null and not blank.
                val hasChargeWallpaper = (chargeImagePath != null && !chargeImagePath.isBlank()) ||
                        (chargeVideoPath != null && !chargeVideoPath.isBlank())

                if (hasChargeWallpaper) {
                    startForegroundService(Intent(this, MofWallpaperService::class.java))
                }
            }
            // Returning false removes this handler from the queue, so the work runs once per
            // registration.
            return false
        }
    }
}
