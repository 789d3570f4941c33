/*
 * Passes a local path to saveSettings and then shows the result toast and finishes the activity.
 * Type 0 supplies the path as the second argument, and any other type supplies it as the first.
 */
package app.galsatia.listeners

import com.calnevia.wallpaper.galsatia.GalsaTiaActivity

class LocalPathApplyRunnable(
    private val galsaTiaSettings: GalsaTiaActivity,
    private val localPath: String,
    private val type: Int
) : Runnable {

    override fun run() {
        if (type != 0) {
            galsaTiaSettings.saveSettings(localPath, null)
            galsaTiaSettings.showResultToast()
            galsaTiaSettings.finish()
        } else {
            galsaTiaSettings.saveSettings(null, localPath)
            galsaTiaSettings.showResultToast()
            galsaTiaSettings.finish()
        }
    }
}
