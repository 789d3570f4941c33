/*
 * Handles the fingertip activity's buttons, chosen by mode: 0 applies the current wallpaper with
 * effect settings read from the seek bars, 1 toggles the preview, and any other value closes the
 * activity.
 */
package app.fingertip.listeners

import android.app.WallpaperManager
import android.content.Intent
import android.view.View
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.model.FingertipWallpaperData
import com.calnevia.wallpaper.service.FingertipWallpaperService
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog

class FingertipClickListener(
    val activity: FingertipActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Set wallpaper
                try {
                    // When the activity has no wallpaper item, nothing is applied and no fallback
                    // runs. The seek bars map the same way as in the seek bar listener, so
                    // progress 50 gives size 150, opacity 0.5 and 1500 ms.
                    activity.wallpaperItem?.let { item ->
                        val settings = FingertipWallpaperData(
                            effectType = activity.effectType,
                            effectSize = activity.binding.sizeSeekBar.progress / 100f * 200f + 50f,
                            effectOpacity = activity.binding.opacitySeekBar.progress / 100f,
                            effectDuration = (activity.binding.durationSeekBar.progress / 100f * 2000f + 500f).toLong(),
                            thumbPath = item.imageBigUrl ?: ""
                        )

                        // A missing big image URL becomes an empty thumbnail path instead of
                        // failing.
                        WallpaperDynamicUtil.applyWallpaper(
                            activity, item, settings,
                            FingertipWallpaperService::class.java
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from building the settings or applying them lands here, so the
                    // user still reaches the system's live wallpaper chooser.
                    WallpaperLog.e("FingertipActivity", "设置壁纸失败: ${e.message}")
                    // Fallback: open wallpaper chooser
                    try {
                        activity.startActivity(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))
                    } catch (e2: Exception) {
                        // If the chooser cannot open either, the failure is only logged and the
                        // click ends quietly.
                        WallpaperLog.e("FingertipActivity", "打开壁纸选择器失败: ${e2.message}")
                    }
                }
            }
            1 -> {
                // Toggle preview
                activity.togglePreview()
            }
            else -> {
                // Close activity
                activity.finish()
            }
        }
    }
}
