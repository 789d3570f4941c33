/*
 * Handles a click on the animation screen. Mode 0 closes the activity. Any other mode builds
 * AnimationWallpaperData from the selected type and the formatted big-image URI. It stores that
 * data in MessengerUtil, passes it with the live wallpaper service class to WallpaperDynamicUtil,
 * and shows a toast.
 */
package app.animation.handlers

import android.view.View
import com.calnevia.wallpaper.animation.AnimationActivity
import com.calnevia.wallpaper.model.AnimationWallpaperData
import com.calnevia.wallpaper.service.AnimationLiveWallpaperService
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.formatUri

/**
 * 动画页面点击监听器
 * mode 0 = 返回，其他 = 设置动画壁纸
 */
class AnimationClickListener(
    private val activity: AnimationActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.finish()
            else -> {
                val messengerData = AnimationWallpaperData(
                    activity.selectedType,
                    formatUri(activity.wallpaperItem?.imageBigUrl)
                )
                // The data is stored under this key before applyWallpaper is called, so it is
                // already in MessengerUtil when that call starts.
                MessengerUtil.put("wallpaper_messenger_data", messengerData)

                WallpaperDynamicUtil.applyWallpaper(
                    activity,
                    activity.wallpaperItem,
                    messengerData,
                    AnimationLiveWallpaperService::class.java
                )
                ToastUtil.showShort("正在设置动画壁纸...")
            }
        }
    }
}
