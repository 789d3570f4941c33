/*
 * Horizontal strip of picked photos, each shown from its content URI, with a delete button that
 * reports the item's position through clickListener. The activity replaces photos and calls
 * notifyDataSetChanged after every change.
 */
package com.calnevia.wallpaper.photo.multi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.PhotoInfo

class SelectedPhotoAdapter(
    val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: SimpleDraweeView = itemView.findViewById(R.id.photoIV)
        val deleteButton: SimpleDraweeView = itemView.findViewById(R.id.deleteIV)
    }

    val photos = ArrayList<PhotoInfo>()
    override fun getItemCount() = photos.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val photo = photos[position]
        viewHolder.photoView.setImageURI(photo.uri)
        // position is captured at bind time; the full refresh after each removal keeps it matching
        // the list the activity indexes into.
        viewHolder.deleteButton.setOnClickListener { clickListener(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_selected_photo, parent, false)
        return ViewHolder(view)
    }
}
