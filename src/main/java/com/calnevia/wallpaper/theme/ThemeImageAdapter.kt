/*
 * Shows theme preview images in a list. Each string in images is passed as a URI to a Fresco view,
 * and the owner notifies the adapter after changing the list.
 */
package com.calnevia.wallpaper.theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clicklistener.ImageItemClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.ItemSpacing

class ThemeImageAdapter: RecyclerView.Adapter<ThemeImageAdapter.ImageViewHolder>() {
    val images = ArrayList<String>()

    var imageSpacing: ItemSpacing? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.theme_item, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = images[position]
        holder.imageView.setImageURI(item)
    }

    override fun getItemCount(): Int = images.size

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)
        /**
         * The click listener is attached once, when the holder is created rather than on each
         * bind, and receives the code 15, the holder and this adapter.
         */
        init {
            itemView.setOnClickListener(ImageItemClickListener(15,this,this@ThemeImageAdapter))
        }
    }
}
