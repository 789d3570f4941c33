package app.galsatia.listeners

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.player.VideoPlayerManager
import app.ui.list.ActionRunnable
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatLocalPathToUri
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Full-screen see-through overlay that lays the saved chat skin (image or video) over WeChat / QQ.
 * The window takes no touches, so the app underneath stays usable.
 */
class GalsaTiaOverlayManager private constructor() {
    var overlayView: View? = null
    var mAlpha = 0.5f
    private var appType = 0
    private var videoPlayer: WallpaperVideoPlayer? = null

    /** [appType]: 0 WeChat, 1 QQ. A non-blank [videoUrl] wins over [imageUrl]. */
    fun show(context: Context, appType: Int, alpha: Float, imageUrl: String?, videoUrl: String?) {
        hide()
        this.appType = appType
        mAlpha = alpha
        val app = context.applicationContext
        val root = FrameLayout(app)
        val full = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (!videoUrl.isNullOrBlank()) {
            val player = WallpaperVideoPlayer(app)
            root.addView(player, full)
            videoPlayer = player
            VideoPlayerManager.play(player, videoUrl, app, null, ActionCallback(11, this)) { overlayView != null }
        } else {
            val image = SimpleDraweeView(app)
            image.setImageURI(imageUrl.formatLocalPathToUri())
            root.addView(image, full)
        }
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
        // Window alpha (not view alpha) keeps touches passing through on Android 12+.
        params.alpha = alpha
        (app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(root, params)
        overlayView = root
        root.post(ActionRunnable(6, this))
        WallpaperLog.debug("GalsaTiaOverlayManager", "show appType=$appType alpha=$alpha")
    }

    fun hide() {
        val view = overlayView ?: return
        overlayView = null
        videoPlayer?.let { VideoPlayerManager.stop(it) }
        videoPlayer = null
        try {
            (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(view)
        } catch (e: Exception) {
            WallpaperLog.error("GalsaTiaOverlayManager", "hide failed: ${e.message}")
        }
    }

    companion object {
        private val sInstance by lazy { GalsaTiaOverlayManager() }

        @JvmStatic
        fun getInstance(): GalsaTiaOverlayManager = sInstance
    }
}
