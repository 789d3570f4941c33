/*
 * Handles clicks on the detail screen, with the behavior chosen by an action code: 0 rebinds the
 * detail info, 1 toggles pendingLoad together with the header and footer views, and any other code
 * finishes the activity.
 */
package app.wallpaper.detail

import android.view.View
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show

class BaseDetailClickListener(private val activity: BaseDetailActivity, private val action: Int)
    : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Rebinding is skipped while no wallpaper item is loaded.
            CLICK_REFRESH_INFO -> if (activity.wallpaperItem != null) {
                activity.bindDetailInfo()
            }
            CLICK_PENDING_TOGGLE -> {
                activity.pendingLoad = !activity.pendingLoad
                // Header and footer are hidden while a load is pending and shown again when it is
                // turned off. The activity is then told the new state.
                if (activity.pendingLoad) {
                    hide(activity.binding.headerView)
                    hide(activity.binding.footerView)
                } else {
                    show(activity.binding.headerView)
                    show(activity.binding.footerView)
                }
                activity.onLoadStateChanged(activity.pendingLoad)
            }
            else -> activity.finish()
        }
    }

    companion object {
        const val CLICK_REFRESH_INFO = 0
        const val CLICK_PENDING_TOGGLE = 1
    }
}
