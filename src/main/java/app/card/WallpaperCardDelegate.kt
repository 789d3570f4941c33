/*
 * Binds wallpaper items into cards inside a RecyclerView adapter: createViewHolder inflates the
 * card layout into a holder, and bindViewHolder fills that holder from one item. Binding sets the
 * thumbnail, a type label, a bottom-to-top gradient shade, a click listener and the title. It sets
 * visibility again on every call because holders are reused.
 */
package app.card

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adapter.ItemAdapterBase

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.card.itembinder.`WallpaperViewDelegate$WallpaperViewHolder` as WallpaperViewHolder
import com.calnevia.wallpaper.dialog.ActionClickListener
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.MultiSupplier

import kotlin.LazyThreadSafetyMode

class WallpaperCardDelegate(val pageSource: String) : ItemAdapterBase() {

    /**
     * Built on first access with no locking, so it must be read from one thread only, as binding
     * does.
     */
    private val gradientProvider by lazy(LazyThreadSafetyMode.NONE, MultiSupplier(11))

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.wallpaper_card, parent, false)
        return WallpaperViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if another holder or item type reaches this method.
        val viewHolder = holder as WallpaperViewHolder
        val wallpaperItem = item as WallpaperItemModel

        // 设置壁纸缩略图
        val thumbnailUrl = wallpaperItem.imageBigUrl
        viewHolder.wallpaperImage.setImageURI(thumbnailUrl)

        // --- 主要逻辑：设置类型标签 (类型文字 + 视频标志) ---
        // 1. 首先处理类型文字 (指定类型优先)
        val typeLabel = wallpaperItem.typeLabel
        val typeLabelView: TextView = viewHolder.typeLabel
        
        // Every branch sets the label's visibility, so a recycled holder never keeps its previous
        // item's label. Example: a typeLabel of "4K" is shown on any page. A blank label on page
        // "all" with a video URL shows "动态". A blank label on any other page, or with no video
        // URL, hides the view.
        if (!typeLabel.isNullOrBlank()) {
            // 2. 如果有指定类型，优先显示类型文字
            typeLabelView.show()
            typeLabelView.text = wallpaperItem.typeLabel
        } 
        // 3. 对于"所有"类型，没有指定类型文本时，有视频地址则显示动态/静态，否则隐藏
        else if (pageSource == "all") {
            if (!wallpaperItem.videoUrl.isNullOrBlank()) {
                // 动态壁纸类型
                typeLabelView.show()
                typeLabelView.text = if (!wallpaperItem.videoUrl.isNullOrBlank()) "动态" else "静态"
            } else {
                typeLabelView.hide()
            }
        } else {
            // 4. 其他情况隐藏
            typeLabelView.hide()
        }

        // 设置渐变遮罩（不设置文字）
        val gradientDrawable = GradientDrawable().apply {
            // BOTTOM_TOP puts the first color at the bottom edge and the last at the top.
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
            colors = gradientProvider as IntArray
            shape = GradientDrawable.RECTANGLE
        }
        viewHolder.titleShade.setBackground(gradientDrawable)

        // 设置点击事件
        viewHolder.itemView.setOnClickListener(
            ActionClickListener(
                wallpaperItem,
                viewHolder,
                7,
                this
            )
        )

        // 设置标题
        if (!wallpaperItem.title.isNullOrBlank()) {
            viewHolder.cardTitle.setText(wallpaperItem.title)
            viewHolder.titleShade.setVisibility(View.VISIBLE)
        } else {
            viewHolder.titleShade.setVisibility(View.GONE)
        }
    }
}
