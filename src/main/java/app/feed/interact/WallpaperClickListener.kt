/*
 * Handles taps in one of two modes, chosen by constructor argument order. An item tap (mode 0)
 * opens the interact view, and a subtitle tap (mode 1) hands a DeferredAction to the delegate's
 * dialog opener.
 */
package app.feed.interact

import android.view.View
import app.action.DeferredAction
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel

class WallpaperClickListener private constructor(
        val mode: Int,
        val wallpaperItemModel: WallpaperItemModel,
        val delegate: WallpaperItemDelegate,
        val holder: BaseViewHolder
) : View.OnClickListener {

    // 条目点击
    constructor(wallpaperItemModel: WallpaperItemModel, delegate: WallpaperItemDelegate, holder: BaseViewHolder) :
            this(0, wallpaperItemModel, delegate, holder)

    // 副标题点击
    constructor(delegate: WallpaperItemDelegate, wallpaperItemModel: WallpaperItemModel, holder: BaseViewHolder) :
            this(1, wallpaperItemModel, delegate, holder)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Interact items of subType zhijian ignore item taps entirely.
                if (wallpaperItemModel.type == "interact" && wallpaperItemModel.subType == "zhijian"){
                    return
                }
                // Needs a non-null engage container; the assertion throws otherwise.
                delegate.onInteract.invoke(holder.getFrameLayout(), holder.getEngageContainerView()!!)
            }
            else -> {
                // Every mode other than 0 opens the dialog, which carries the delegate, the model,
                // the action code 1 and the holder.
                delegate.onOpenDialog.invoke(DeferredAction(delegate, wallpaperItemModel, 1, holder))
            }
        }
    }
}
