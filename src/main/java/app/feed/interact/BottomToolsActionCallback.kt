/*
 * Passes a bottom-tools action, with the tapped view, action type and model, to the delegate's
 * optional tag handler. A clear action also fires the delegate's interact callback with the
 * holder's views.
 */
package app.feed.interact

import android.view.View
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel

/**
 * 底部Item的处理点击逻辑
 */
class BottomToolsActionCallback(
        val delegate: WallpaperItemDelegate,
        val holder: BaseViewHolder
): (View, String, WallpaperItemModel) -> Unit {
    override fun invoke(v: View, type: String, model: WallpaperItemModel) {
        delegate.onTagClick?.invoke(v, type, model)
        // The tag handler runs first for every type. The interact call then requires a non-null
        // engage container, since the non-null assertion throws otherwise.
        if (type == "bottom_tools_type_clear") {
            delegate.onInteract.invoke(holder.getFrameLayout(), holder.getEngageContainerView()!!)
        }
    }
}
