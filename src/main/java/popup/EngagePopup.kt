package popup

import android.content.Context
import android.view.View
import app.detail.engage.ClickForwarder
import app.navigation.VipNavigator
import com.calnevia.wallpaper.model.WallpaperItemModel

/**
 * 互动栏“更多”：底部工具弹窗，点击一项后关闭
 */
object EngagePopup {
    fun showMenu(context: Context, anchor: View, item: WallpaperItemModel, forwarder: ClickForwarder) {
        VipNavigator.showBottomTools(context, anchor, item) { view, type -> forwarder(view, type) }
    }
}
