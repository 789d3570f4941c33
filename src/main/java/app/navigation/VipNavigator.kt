package app.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref
import app.detail.engage.ClickForwarder
import app.feed.popup.DismissPopupAction
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.dialog.BottomDynamicWallpaperSettingView
import com.calnevia.wallpaper.feed.dialog.BottomStaticWallpaperSettingView
import com.calnevia.wallpaper.feed.dialog.tools.BottomToolsFunView
import com.calnevia.wallpaper.model.WallpaperItemModel

/**
 * 详情页底部弹窗：设置静态/动态壁纸、底部工具
 */
object VipNavigator {

    fun setStaticWallpaper(context: Context, anchor: View, item: WallpaperItemModel) {
        val popupRef = Ref.ObjectRef<PopupWindow?>()
        val view = BottomStaticWallpaperSettingView(context).apply {
            wallpaperItem = item
            clickCallback = DismissPopupAction(popupRef, 0)
        }
        popupRef.element = showBottom(anchor, view)
    }

    fun setDynamicWallpaper(context: Context, anchor: View, item: WallpaperItemModel) {
        val popupRef = Ref.ObjectRef<PopupWindow?>()
        val view = BottomDynamicWallpaperSettingView(context).apply {
            wallpaperItem = item
            clickCallback = DismissPopupAction(popupRef, 1)
        }
        popupRef.element = showBottom(anchor, view)
    }

    /** The popup closes after a tool is tapped. */
    fun showBottomTools(context: Context, anchor: View, item: WallpaperItemModel, callback: (View, String) -> Unit) {
        val popupRef = Ref.ObjectRef<PopupWindow?>()
        val view = BottomToolsFunView(context)
        view.bind(item, ClickForwarder(callback, popupRef, 1))
        popupRef.element = showBottom(anchor, view)
    }

    private fun showBottom(anchor: View, content: View): PopupWindow {
        return PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = R.style.PopupWallpaperSettingAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        }
    }
}
