/*
 * Handles clicks on the compass detail screen, with the action index choosing what happens. Action
 * 0 packs the item's video and big-image URIs and the three chosen colors into
 * CompassWallpaperData, then hands it to WallpaperDynamicUtil together with
 * CompassWallpaperService. Action 1 flips the activity's details-hidden flag and hides or shows
 * the three detail views to match. Any other value closes the activity.
 */
package compass.ui

import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.compass.CompassDetailActivity
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.CompassWallpaperData
import com.calnevia.wallpaper.service.CompassWallpaperService
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

class CompassClickListener(private val detailActivity: CompassDetailActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 ->
                detailActivity.run {
                    // With no wallpaper item loaded, the apply click does nothing.
                    if (wallpaperItem != null) {
                        try {
                            val data = CompassWallpaperData(
                                wallpaperItem?.videoUrl.formatUri(),
                                wallpaperItem?.imageBigUrl.formatUri(),
                                true,
                                outerRingColor,
                                innerRingColor,
                                textColor
                            )
                            WallpaperDynamicUtil.applyWallpaper(this, wallpaperItem, data, CompassWallpaperService::class.java)
                        } catch (e: Exception) {
                            // Any exception while building or applying the wallpaper becomes a
                            // short failure toast plus a log line instead of a crash.
                            ToastUtil.showShort(getString(R.string.wallpaper_apply_fail))
                            WallpaperLog.error("CompassDetailActivity_Log", "Error applying compass wallpaper: " + e.message)
                        }
                    }
                }
            1 ->
                detailActivity.run {
                    // The old flag decides the branch: if details were visible (false), the flag
                    // becomes true and the views are hidden; if they were hidden, they are shown
                    // again.
                    val hidden = isDetailsHidden
                    isDetailsHidden = !hidden
                    if (!hidden) {
                        detailTextView?.hide()
                        detailImageView?.hide()
                        detailLayout?.hide()
                    } else {
                        detailTextView?.show()
                        detailImageView?.show()
                        detailLayout?.show()
                    }
                }
            else -> {
                detailActivity.finish()
            }
        }
    }
}
