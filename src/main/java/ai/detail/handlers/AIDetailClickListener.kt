/*
 * Routes clicks on the AI detail screen to one action, picked by the kind fixed at construction,
 * so a single class serves several views.
 */
package ai.detail.handlers

import android.view.View
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import gb.d_2
import navigation.VipNavigator

class AIDetailClickListener(
    val activity: AIDetailActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> {
                // Nothing happens while no wallpaper item is loaded, and detailText must be
                // non-null by then or the !! throws.
                activity.wallpaperItem?.let { item ->
                    val videoUrl = item.videoUrl
                    if (videoUrl != null && !d_2.n(videoUrl)) {
                        VipNavigator.handleVideoItem(activity, activity.detailText!!, item)
                    } else {
                        VipNavigator.handleImageItem(activity, activity.detailText!!, item)
                    }
                }
            }
            2 -> {
                // Retry path: the error and main layouts are hidden and loading starts before
                // generation is requested again.
                activity.errorRoot?.visibility = View.GONE
                activity.coreLayout?.visibility = View.GONE
                activity.loadingView?.startLoading()
                activity.startGeneration()
            }
            else -> activity.toggleControls()
        }
    }
}
