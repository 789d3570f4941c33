/*
 * Receives a local path and uses runOnUiThread to queue one of two runnables. A blank path queues
 * DownloadErrorToastRunnable, and any other path queues LocalPathApplyRunnable. The type code is
 * inverted on the way: callback type 0 queues runnable type 1 and any other type queues type 0. So
 * type 0 here ends with the path as saveSettings' first argument, and any other type ends with it
 * as the second.
 */
package app.galsatia.listeners

import com.calnevia.wallpaper.galsatia.GalsaTiaActivity

class LocalPathCallback(
    private val galsaTiaSettings: GalsaTiaActivity,
    private val type: Int
) : (String) -> Unit {

    override fun invoke(localPath: String) {
        if (type != 0) {
            // isBlank is true for an empty path as well as for one that is only whitespace.
            if (localPath.isBlank()) {
                galsaTiaSettings.runOnUiThread(
                    DownloadErrorToastRunnable(
                        galsaTiaSettings,
                        0
                    )
                )
            } else {
                galsaTiaSettings.runOnUiThread(
                    LocalPathApplyRunnable(
                        galsaTiaSettings,
                        localPath,
                        0
                    )
                )
            }
        } else {
            if (localPath.isBlank()) {
                galsaTiaSettings.runOnUiThread(
                    DownloadErrorToastRunnable(
                        galsaTiaSettings,
                        1
                    )
                )
            } else {
                galsaTiaSettings.runOnUiThread(
                    LocalPathApplyRunnable(
                        galsaTiaSettings,
                        localPath,
                        1
                    )
                )
            }
        }
    }

}
