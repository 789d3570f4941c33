/*
 * Shows toasts with the application context, posting each one through ThreadUtils.runOnMainThread
 * so callers may be on any thread; null or blank string messages return before anything is queued.
 */
package com.calnevia.wallpaper.utils

import android.widget.Toast
import com.calnevia.wallpaper.main.MainApplication

object ToastUtil {
    fun showShort(msg: String?) {
        if (msg == null || msg.isBlank()) return
        ThreadUtils.runOnMainThread {
            Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun showShort(resId: Int) {
        // Nothing is filtered here, and the resource string is resolved on the main thread.
        ThreadUtils.runOnMainThread {
            Toast.makeText(MainApplication.getContext(), MainApplication.getContext().getString(resId), Toast.LENGTH_SHORT).show()
        }
    }

    fun showLong(msg: String?) {
        if (msg == null || msg.isBlank()) return
        ThreadUtils.runOnMainThread {
            Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_LONG).show()
        }
    }
}
