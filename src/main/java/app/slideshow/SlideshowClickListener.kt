/*
 * Handles clicks on the slideshow screen by mode: 0 opens the interval dialog, 1 closes the
 * activity, and any other mode starts the slideshow wallpaper from the activity's photos and
 * interval.
 */
package app.slideshow

import android.view.View
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.dialog.SlideshowIntervalDialog
import com.calnevia.wallpaper.slideshow.SlideshowActivity
import com.calnevia.wallpaper.utils.MultiSupplier
import com.calnevia.wallpaper.utils.ResultHandlerCallback
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

/**
 * SlideshowActivity 点击监听器
 */
class SlideshowClickListener(
    private val activity: SlideshowActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> { // 修改间隔
                // The dialog starts from the current intervalMillis; the ActionDispatcher given
                // the activity receives the result.
                SlideshowIntervalDialog(activity, activity.intervalMillis, ActionDispatcher(7, activity)).show()
            }
            1 -> { // 返回
                activity.finish()
            }
            else -> { // 确认并启动
                // With no photos nothing is saved or started; the user only sees a short toast.
                if (activity.photos.isEmpty()) {
                    ToastUtil.showShort("请先选择轮播图片")
                    return
                }

                // 保存并启动轮播
                WallpaperDynamicUtil.applySlidShowWallpaper(
                    activity,
                    activity.photos,
                    activity.intervalMillis,
                    { MultiSupplier(12).invoke() },
                    ResultHandlerCallback(2)
                )
            }
        }
    }
}
