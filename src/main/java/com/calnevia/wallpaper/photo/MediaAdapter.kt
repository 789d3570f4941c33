/*
 * Binds ListEntry items to grid cells that show a Fresco thumbnail of the local file and, for
 * videos, an indicator icon. ImageFragment pushes each new list through updateItems. It diffs that
 * list against the held copy so RecyclerView receives per-item change events. onBindViewHolder
 * then reads the held list by position.
 */
package com.calnevia.wallpaper.photo

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ItemDiffCallback
import app.ui.list.MediaSelectionListener
import app.itemclick.ItemClickListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.ActionClickListener
import media.ListEntry

class MediaAdapter(
    private val context: Context,
    val listener: MediaSelectionListener
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {

    val fragment: Fragment = listener as Fragment
    /**
     * Adapter-owned list that updateItems copies entries into, so later changes to the caller's
     * list are not shown until the next update.
     */
    val items = ArrayList<ListEntry>()
    fun updateItems(items: ArrayList<ListEntry>) {
        // The diff must be computed before the clear, while this.items still holds the old
        // entries, and dispatched after addAll so rebinding reads the new ones.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = items[position]

        // Load image using Fresco
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://${item.path}"))
            .setResizeOptions(ResizeOptions(300, 500))
            .build()
        // Passing the holder's previous controller lets Fresco reuse it when a recycled cell is
        // rebound.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(holder.imageView.controller)
            .build()
        holder.imageView.controller = controller

        // Show video indicator for videos
        if (item.isVideo) {
            holder.videoIndicator.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_video)
            }
        } else {
            // Holders are recycled, so the indicator must be hidden explicitly, or a cell that
            // last showed a video would keep it.
            holder.videoIndicator.visibility = View.GONE
        }

        // Click listener
        holder.itemView.setOnClickListener(ActionClickListener(this, item, 5, holder))
        holder.itemView.setOnClickListener(ItemClickListener(6, this, item))
    }

    override fun getItemCount(): Int = items.size

    inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: SimpleDraweeView = view.findViewById(R.id.mediaImageView)
        val videoIndicator: SimpleDraweeView = view.findViewById(R.id.videoIndicator)
    }
}
