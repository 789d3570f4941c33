package app.itemclick

import android.os.Build
import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** Full-screen helpers for API 30+ windows (the older path uses systemUiVisibility flags). */
@RequiresApi(Build.VERSION_CODES.R)
object SystemBarUtils {
    /** Lets the content draw behind the system bars. */
    @JvmStatic
    fun prepareFullScreen(window: Window) = window.setDecorFitsSystemWindows(false)

    /** Puts the content back inside the system bars. */
    @JvmStatic
    fun restoreWindow(window: Window) = window.setDecorFitsSystemWindows(true)

    /** Hidden bars come back briefly on a swipe and hide again. */
    @JvmStatic
    fun applyImmersiveBehavior(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
