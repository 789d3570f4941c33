package com.calnevia.wallpaper.slideshow

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.databinding.ItemSlideshowImageBinding
import com.calnevia.wallpaper.model.PhotoInfo
import java.io.File

/**
 * 轮播预览大图
 */
class SlideshowImageAdapter(val photos: MutableList<PhotoInfo>) :
    RecyclerView.Adapter<SlideshowImageAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSlideshowImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSlideshowImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.slideshowImageView.setImageURI(photos[position].toUri(), null)
    }

    override fun getItemCount() = photos.size
}

// 相册图片的 Uri（没有 Uri 时用本地路径）
fun PhotoInfo.toUri(): Uri = uri ?: Uri.fromFile(File(path ?: ""))
