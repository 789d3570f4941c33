package app.detail.engage

import android.view.View
import app.rtsp.dispatch.TaskRunnable

/**
 * Share result listener of an engage bar; a failure shows its toast on the main thread.
 */
class ShareListener(private val view: View) {
    fun onShareFailed(code: Int, message: String?) {
        view.post(TaskRunnable(ShareHolder(view), code, message))
    }
}
