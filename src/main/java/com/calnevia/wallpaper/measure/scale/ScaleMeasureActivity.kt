/*
 * Hosts the full-screen ruler in a forced-landscape, immersive window with the screen kept on.
 * onCreate first records the window's original orientation, bar colours and system UI flags, then
 * changes them. restoreSystemUi writes those saved values back, using the insets API on Android R
 * and above and the deprecated visibility flags below it. Restoration runs from both finish() and
 * onDestroy().
 */
package com.calnevia.wallpaper.measure.scale

import app.activityclick.SwitchClickListener
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ScaleMeasureActivityBinding
import app.itemclick.ItemClickListener
import app.itemclick.SystemBarUtils
import kotlin.jvm.internal.Ref.LongRef

class ScaleMeasureActivity : BaseActivity() {
    private lateinit var binding: ScaleMeasureActivityBinding

    /**
     * Snapshots filled in onCreate before any change; -1 stays only if restoration somehow runs
     * before onCreate.
     */
    private var originalOrientation = -1
    private var originalStatusBarColor = 0
    private var originalNavigationBarColor = 0
    private var originalSystemUiVisibility = 0


    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Restores before the activity closes, so the previous screen is not left fullscreen or in
     * landscape.
     */
    override fun finish() {
        restoreSystemUi()
        super.finish()
    }

    /**
     * Each step writes the saved values rather than toggling, so running it twice (from finish and
     * then onDestroy) does no harm; any exception is swallowed.
     */
    private fun restoreSystemUi() {
        try {
            requestedOrientation = originalOrientation

            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SystemBarUtils.restoreWindow(window)
                window.insetsController?.show(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = originalSystemUiVisibility
            }

            window.statusBarColor = originalStatusBarColor
            window.navigationBarColor = originalNavigationBarColor

        } catch (e: Exception) {
            // Restoring the system UI is best effort
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be captured before the orientation and window changes below, or restoreSystemUi
        // would bring back the immersive state itself.
        originalOrientation = requestedOrientation
        originalStatusBarColor = window.statusBarColor
        originalNavigationBarColor = window.navigationBarColor
        @Suppress("DEPRECATION")
        originalSystemUiVisibility = window.decorView.systemUiVisibility
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SystemBarUtils.prepareFullScreen(window)
            window.insetsController?.let { controller ->
                controller.hide(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
                SystemBarUtils.applyImmersiveBehavior(controller)
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                            android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }

        // Cleared again in restoreSystemUi.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ScaleMeasureActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.setBackgroundColor(Color.WHITE)

        // A fresh LongRef is created per activity instance and handed only to the ruler's
        // listener.
        val lastClickTime = LongRef()
        binding.fullScreenRulerView.setOnClickListener(ItemClickListener(0, lastClickTime, this))
        binding.closeIV.setOnClickListener(SwitchClickListener(1, this))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs again after finish(), and also covers destruction that does not go through
        // finish().
        restoreSystemUi()
    }

}
