/*
 * Shows the download_url_error string as a short toast from the activity; both type codes show the
 * same message.
 */
package app.galsatia.listeners

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.galsatia.GalsaTiaActivity
import com.calnevia.wallpaper.utils.ToastUtil

class DownloadErrorToastRunnable(
    private val galsaTiaSettings: GalsaTiaActivity,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                ToastUtil.showShort(galsaTiaSettings.getString(R.string.download_url_error))
            }

            else -> {
                ToastUtil.showShort(galsaTiaSettings.getString(R.string.download_url_error))
            }
        }
    }

}
