package com.calnevia.wallpaper.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.itemclick.ItemClickListener
import com.calnevia.wallpaper.databinding.ItemSlideshowThumbnailBinding
import com.calnevia.wallpaper.model.PhotoInfo

/**
 * 已选图片缩略图：点击跳到对应页，可拖动排序
 */
class SlideshowThumbnailAdapter(
    val photos: MutableList<PhotoInfo>,
    val onThumbnailClick: (Int) -> Unit
) : RecyclerView.Adapter<SlideshowThumbnailAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSlideshowThumbnailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemSlideshowThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener(ItemClickListener(CLICK_TYPE, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.thumbnailImageView.setImageURI(photos[position].toUri(), null)
    }

    override fun getItemCount() = photos.size

    companion object {
        // ItemClickListener 中缩略图点击的类型
        const val CLICK_TYPE = 15
    }
}
