/*
 * Single-argument callback that casts its argument to a non-null Int, so a null argument throws.
 * The value goes to updateTipText when type is 0, and otherwise to updateBackground with no app.
 */
package app.logo.listeners

import com.calnevia.wallpaper.applogo.AppLogoCreateActivity

class AppLogoCreateIntCallback(
    var activity: AppLogoCreateActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val value = (arg as Int?)!!
        when (this.type) {
            0 -> {
                activity.updateTipText(value)
            }
            else -> {
                AppLogoCreateActivity.updateBackground(activity, null, value)
            }
        }
    }
}
