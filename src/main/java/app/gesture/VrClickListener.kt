/*
 * Dispatches clicks by action: 0 toggles the buttons, 1 finishes the activity, 2 captures the GL
 * surface into a bitmap, 3 hides the preview frame, and any other value applies the last captured
 * bitmap as a static wallpaper.
 */
package app.gesture

import android.graphics.Bitmap
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperStaticUtil
import com.calnevia.wallpaper.vr.VRActivity

/**
 * Click listener for VR interaction actions.
 *
 * @property activity The `VRActivity` instance.
 * @property action Action type identifier.
 */
class VrClickListener(private val activity: VRActivity, private val action: Int) : View.OnClickListener {
    /**
     * Callback method for click events.
     *
     * @param view The clicked view.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.toggleButtons()
            1 -> activity.finish()
            2 -> {
                // The bitmap takes the view's current size. PixelCopy fills it asynchronously, and
                // only a successful copy stores it on the activity through
                // VrCaptureFinishedListener.
                val bitmap = Bitmap.createBitmap(
                    activity.glSurfaceView.width,
                    activity.glSurfaceView.height,
                    Bitmap.Config.ARGB_8888
                )
                // 请求一次重绘
                activity.glSurfaceView.queueEvent(VrDeferredTask(activity, 1))

                // 使用PixelCopy从SurfaceView获取位图
                try {
                    PixelCopy.request(
                        activity.glSurfaceView, bitmap,
                        VrCaptureFinishedListener(activity, bitmap),
                        Handler(activity.mainLooper)
                    )
                } catch (e: Exception) {
                    ToastUtil.showShort(activity.getString(R.string.wallpaper_apply_fail))
                }
                // Runs whether or not the copy request was accepted.
                activity.toastTip()
            }

            3 -> activity.vrImageFL.hide()
            else -> activity.bitmap?.let {
                WallpaperStaticUtil.applyStaticWallpaper(context = activity, bitmap = it)
            }
        }
    }
}
