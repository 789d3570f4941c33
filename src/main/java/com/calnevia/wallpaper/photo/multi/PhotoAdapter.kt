/*
 * Grid adapter that draws each photo with a check mark for picked items. While selectionMode is
 * on, it dims unpicked items and blocks taps on them. The activity fills photos and
 * selectedPhotos, sets selectionMode, and receives taps through clickListener.
 */
package com.calnevia.wallpaper.photo.multi

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.utils.formatUri

class PhotoAdapter(
    val activity: AlbumMultipleImageActivity,
    val clickListener: (PhotoInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: SimpleDraweeView = itemView.findViewById(R.id.photoIV)
        val selectedMark: ImageView = itemView.findViewById(R.id.selectedIV)
        val maskView: View = itemView.findViewById(R.id.maskView)
    }

    var selectionMode: Boolean = false
    val photos = ArrayList<PhotoInfo>()
    val selectedPhotos = ArrayList<PhotoInfo>()
    override fun getItemCount() = photos.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = photos[position]
        // Thumbnails load from the item's path, not from its uri field.
        val uri = Uri.parse(item.path.formatUri())
        viewHolder.photoView.setImageURI(uri)
        val selectedVisibility = if (item.isSelected) View.VISIBLE else View.GONE
        viewHolder.selectedMark.visibility = selectedVisibility
        // Computed once per bind and captured by the click listener, so a change to selectionMode
        // or isSelected shows only after the item is rebound.
        val isDisabled = selectionMode && !item.isSelected
        val maskVisibility = if (isDisabled) View.VISIBLE else View.GONE
        viewHolder.maskView.visibility = maskVisibility
        viewHolder.itemView.setOnClickListener {
            if (!isDisabled) {
                clickListener(item)
            }
        }
        viewHolder.itemView.alpha = if (isDisabled) 0.5f else 1.0f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val view = layoutInflater.inflate(R.layout.item_photo, parent, false)
        return ViewHolder(view)
    }
}
