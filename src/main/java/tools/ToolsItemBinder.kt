/*
 * Binds the items of a bottom tools panel. createViewHolder builds a BottomToolsFunItemView that
 * is a quarter of the screen wide. bindViewHolder copies the model, its type, its icon and its
 * text into that view and hands it the shared click forwarder.
 */
package tools

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import app.detail.engage.ClickForwarder
import app.model2.BottomToolsFunItemModel
import com.calnevia.wallpaper.feed.dialog.tools.BottomToolsFunItemView
import com.calnevia.wallpaper.feed.dialog.tools.itembinder.`ToolsItemViewDelegate$ToolsViewHolder` as ToolsViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel

class ToolsItemBinder(item: WallpaperItemModel?, private val listener: ClickForwarder?) :
    ItemAdapterBase() {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val toolsVh = holder as ToolsViewHolder
        val itemModel = item as BottomToolsFunItemModel

        val view = toolsVh.itemView as BottomToolsFunItemView
        view.itemModel = itemModel
        view.itemType = itemModel.type
        // The same forwarder, which may be null, is set on every item view, so it receives clicks
        // from all the tools.
        view.clickListener = listener

        view.iconView?.setBackgroundResource(itemModel.iconRes)
        // textRes is read through the model that was just set on the view. The icon and text steps
        // are skipped when the view lacks those children.
        view.textView?.setText(view.itemModel!!.textRes)
    }


    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val layout = BottomToolsFunItemView(parent.context)
        // Width is a quarter of the screen width, so 1080 pixels give 270 per item and four tools
        // fit across. Height wraps the content.
        layout.layoutParams =
            ViewGroup.LayoutParams(
                context.resources.displayMetrics.widthPixels / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return ToolsViewHolder(layout)
    }
}
