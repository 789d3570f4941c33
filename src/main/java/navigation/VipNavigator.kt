package navigation

import android.content.Context
import android.view.View
import com.calnevia.wallpaper.model.WallpaperItemModel

/**
 * 会员页入口与设置壁纸的底部菜单
 */
object VipNavigator {

    fun open(context: Context) = vip.VipNavigator.startVip(context)

    fun openVipPage(context: Context) = open(context)

    /** Bottom tools for the item; a tap goes to [callback] with the view and the tool type. */
    fun showApplyMenu(context: Context, anchor: View, item: WallpaperItemModel, callback: (Any?, Any?) -> Any?) =
        app.navigation.VipNavigator.showBottomTools(context, anchor, item) { view, type -> callback(view, type) }

    /** AI result: set a video item as a dynamic wallpaper (menu under [anchor]). */
    fun handleVideoItem(context: Context, anchor: View, item: WallpaperItemModel) =
        app.navigation.VipNavigator.setDynamicWallpaper(context, anchor, item)

    /** AI result: set an image item as a static wallpaper (menu under [anchor]). */
    fun handleImageItem(context: Context, anchor: View, item: WallpaperItemModel) =
        app.navigation.VipNavigator.setStaticWallpaper(context, anchor, item)

    /** Preview/set menu for a generated image (todo list / study plan screenshots). */
    fun openPreview(context: Context, anchor: View, item: WallpaperItemModel) =
        vip.VipNavigator.openPreview(context, anchor, item)

    fun applyWallpaper(context: Context, anchor: View, item: WallpaperItemModel) =
        vip.VipNavigator.applyWallpaper(context, anchor, item)

    fun applyWallpaperWithCallback(context: Context, anchor: View, item: WallpaperItemModel, callback: (Any?, Any?) -> Any?) =
        vip.VipNavigator.applyWallpaperWithCallback(context, anchor, item) { view, type -> callback(view, type) }

    fun showChargingFloat(context: Context) = vip.VipNavigator.showChargingFloat(context)
}
