package com.calnevia.wallpaper.my.wallpaper.itembinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import app.itemclick.ItemClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.facebook.drawee.view.SimpleDraweeView

/**
 * “我的”收藏/点赞/AI 列表的壁纸卡片；点击时 AI 壁纸进 AI 详情，其余进详情页（ItemClickListener 4）
 */
class MyWallpaperViewDelegate(val category: String) : ItemAdapterBase() {

    class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val wallpaperImage: SimpleDraweeView = view.findViewById(R.id.wallpaperIV)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        WallpaperViewHolder(LayoutInflater.from(context).inflate(R.layout.wallpaper_card, parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val viewHolder = holder as WallpaperViewHolder
        val model = item as WallpaperItemModel
        viewHolder.wallpaperImage.setImageURI(model.imageBigUrl)
        viewHolder.itemView.setOnClickListener(ItemClickListener(4, model, viewHolder))
    }
}
