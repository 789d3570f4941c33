/*
 * Handles bottom-tools actions the same way as BottomToolsActionCallback, but with the model fixed
 * at construction. WallpaperLongClickListener passes it to VipNavigator.showBottomTools, so its
 * caller supplies only the view and type.
 */
package app.feed.interact

import android.view.View
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel

class BottomToolsCallback(
        val delegate: WallpaperItemDelegate,
        val wallpaperItemModel: WallpaperItemModel,
        val holder: BaseViewHolder
) : (View, String) -> Unit {
    override fun invoke(v: View, type: String): Unit {
        delegate.onTagClick?.invoke(v, type, wallpaperItemModel)
        // A clear action calls onInteract and needs the holder's engage container to be non-null.
        if (type == "bottom_tools_type_clear") {
            delegate.onInteract.invoke(holder.getFrameLayout(), holder.getEngageContainerView()!!)
        }
    }
}
