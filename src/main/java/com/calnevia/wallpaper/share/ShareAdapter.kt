/*
 * Binds a list of ShareItem entries into RecyclerView rows that show an icon and a label from
 * item_share_platform. Clicks are wired once per view holder in its init block through
 * ItemClickListener, which gets the holder and this adapter. onBindViewHolder therefore only sets
 * the icon and the text.
 */
package com.calnevia.wallpaper.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionCallback
import app.itemclick.ItemClickListener
import app.rtsp.dispatch.ShareItem

class ShareAdapter(
    val items: List<ShareItem>,
    val listener: ActionCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_share_platform, parent, false)
        return ShareViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShareViewHolder).run {
            val item = items[position]
            iconView.setImageResource(item.icon)
            nameView.text = item.label
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ShareViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val iconView: ImageView = itemView.findViewById(R.id.shareItemIconIV)
        val nameView: TextView = itemView.findViewById(R.id.shareItemNameTV)

        /**
         * Set once when the holder is created, not on each bind, so a recycled holder keeps the
         * same listener.
         */
        init {
            // The click hands the item at this position to the listener.
            itemView.setOnClickListener(ItemClickListener(14, this, this@ShareAdapter))
        }
    }
}
