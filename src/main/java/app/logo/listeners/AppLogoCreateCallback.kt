/*
 * Two-argument callback whose behavior is fixed by type: 0 stores a background color index and
 * redraws the background, 1 applies the given app to the background, and any other value stores a
 * text color index and refreshes the tip text with 0. Only the first argument is read.
 */
package app.logo.listeners

import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.model.AppInfo

class AppLogoCreateCallback(
    var activity: AppLogoCreateActivity,
    private val type: Int
) : (Any?, Any?) -> Unit {

    override operator fun invoke(arg1: Any?, arg2: Any?) {
        when (this.type) {
            0 -> {
                activity.bgColorIndex = (arg1 as Int?)!!
                AppLogoCreateActivity.updateBackground(activity)
            }
            1 -> {
                AppLogoCreateActivity.updateBackground(
                    activity, arg1 as AppInfo)
            }
            else ->{
                activity.textColorIndex = (arg1 as Int?)!!
                activity.updateTipText(0)
            }
        }
    }
}
