/*
 * Holds the view holder for a single tag, which looks up its tagTextView once when the holder is
 * created.
 */
package com.calnevia.wallpaper.feed.itembinder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

object TagItemDelegate {
    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagTextView: TextView = view.findViewById(R.id.tagTextView)
    }
}
