package com.calnevia.wallpaper

import android.os.Looper
import com.calnevia.wallpaper.utils.SPUtil
import org.robolectric.Shadows.shadowOf

/**
 * The tests reach the server stand-in (stubs/api-server, started by .ci/run) through the app's own
 * developer_host setting.
 */
object TestServer {
    const val HOST = "http://127.0.0.1:8765/api/"

    /** Points the app at the stand-in; call before the first request of the JVM builds Retrofit. */
    fun use() = SPUtil.putString("developer_host", HOST)

    /** Runs the main looper until [done] holds, while OkHttp answers on its own threads. */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }
}
