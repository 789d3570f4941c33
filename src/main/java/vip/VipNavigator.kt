package vip

import android.content.Context
import android.content.Intent
import com.calnevia.wallpaper.commercial.VipActivity

/** 打开会员页 */
object VipNavigator {
    fun startVip(context: Context) = context.startActivity(Intent(context, VipActivity::class.java))

    fun open(context: Context) = startVip(context)

    fun openVipPage(context: Context) = startVip(context)

    // 设为壁纸：图片弹出锁屏/桌面/同时设置，视频弹出声音/静音
    fun openPreview(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel) =
        app.navigation.VipNavigator.setStaticWallpaper(context, anchor, item)

    fun applyWallpaper(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel) =
        app.navigation.VipNavigator.setStaticWallpaper(context, anchor, item)

    fun handleImageItem(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel) =
        app.navigation.VipNavigator.setStaticWallpaper(context, anchor, item)

    fun handleVideoItem(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel) =
        app.navigation.VipNavigator.setDynamicWallpaper(context, anchor, item)

    // 底部工具弹窗，点击的工具类型交给 callback
    fun showApplyMenu(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel, callback: (android.view.View, String) -> Any?) =
        app.navigation.VipNavigator.showBottomTools(context, anchor, item) { view, type -> callback(view, type) }

    fun applyWallpaperWithCallback(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel, callback: (android.view.View, String) -> Any?) =
        showApplyMenu(context, anchor, item, callback)

    // 充电时显示充电悬浮页，带上设置的充电壁纸；永久关闭或未设置时不显示
    fun showChargingFloat(context: Context) {
        val image = com.calnevia.wallpaper.utils.SPUtil.getString("charging_image", "")
        val video = com.calnevia.wallpaper.utils.SPUtil.getString("charging_video", "")
        if (com.calnevia.wallpaper.utils.SPUtil.getBoolean("charging_permanent_close", false) || (image.isNullOrBlank() && video.isNullOrBlank())) return
        if (!com.calnevia.wallpaper.utils.ChargeUtil.isCharging(context)) return
        context.startActivity(
            Intent(context, com.calnevia.wallpaper.charge.ChargingFloatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("image_url", image).putExtra("video_url", video)
        )
    }

    // 本地预览页的设置按钮：视频先选声音/静音，图片选锁屏/桌面/同时设置
    fun showVideoInfo(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel) =
        app.navigation.VipNavigator.setDynamicWallpaper(context, anchor, item)

    fun showImageInfo(context: Context, anchor: android.view.View, item: com.calnevia.wallpaper.model.WallpaperItemModel) =
        app.navigation.VipNavigator.setStaticWallpaper(context, anchor, item)
}
