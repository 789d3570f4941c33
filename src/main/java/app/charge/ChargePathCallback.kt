/*
 * Handles the file path produced for a new charging background. Action 0 saves it as an image and
 * any other action saves it as a video. A blank path only shows a failure toast and leaves the
 * activity open. Otherwise the service is started, the path is stored, a success toast appears and
 * the activity finishes.
 */
package app.charge

import android.content.Intent

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.charge.ChargeActivity
import com.calnevia.wallpaper.service.MofWallpaperService
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil

class ChargePathCallback(
    private val activity: ChargeActivity,
    private val action: Int
) : (String) -> Unit {

    override fun invoke(path: String) {
        when (action) {
            0 -> {
                with(activity) {
                    if (path.isBlank()) {
                        ToastUtil.showShort(getString(R.string.charge_fail))
                    } else {
                        startForegroundService(Intent(this, MofWallpaperService::class.java))
                        // Both keys are cleared before one is written, so after a successful save
                        // only one of image and video stays stored.
                        SPUtil.remove("charging_image")
                        SPUtil.remove("charging_video")
                        SPUtil.putString("charging_image", path)
                        ToastUtil.showShort(getString(R.string.charge_success))
                        // Resets the flag that ChargingFloatClickListener's disable action sets to
                        // true.
                        SPUtil.putBoolean("charging_permanent_close", false)
                        finish()
                    }
                }
            }

            else -> {
                with(activity) {
                    if (path.isBlank()) {
                        ToastUtil.showShort(getString(R.string.charge_fail))
                    } else {
                        startForegroundService(Intent(this, MofWallpaperService::class.java))
                        SPUtil.remove("charging_image")
                        SPUtil.remove("charging_video")
                        SPUtil.putString("charging_video", path)
                        ToastUtil.showShort(getString(R.string.charge_success))
                        SPUtil.putBoolean("charging_permanent_close", false)
                        finish()
                    }
                }
            }
        }
    }
}
