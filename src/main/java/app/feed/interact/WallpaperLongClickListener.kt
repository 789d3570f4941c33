/*
 * Handles long presses on feed items. Interact items return false, leaving the press unconsumed.
 * Other items open the bottom tools through VipNavigator with a BottomToolsCallback and consume
 * the press.
 */
package app.feed.interact

import android.view.View
import app.navigation.VipNavigator
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel

class WallpaperLongClickListener(
        val wallpaperItemModel: WallpaperItemModel,
        val delegate: WallpaperItemDelegate,
        val holder: BaseViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (wallpaperItemModel.type == "interact") {
            return false
        }
        // Needs a non-null engage container; the assertion throws otherwise.
        VipNavigator.showBottomTools(holder.itemView.context, holder.getEngageContainerView()!!, wallpaperItemModel, BottomToolsCallback(delegate, wallpaperItemModel, holder))
        return true
    }

}
