/*
 * Binds plain String items to a MultiType list row. onCreateViewHolder inflates the row and finds
 * its text view once, and onBindViewHolder only writes the string into that cached view.
 */
package com.calnevia.wallpaper.ai.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.calnevia.wallpaper.R

// show recommend_text on ItemView
class AIRecommendTextDelegate : ItemViewBinder<String, AIRecommendTextDelegate.WallpaperViewHolder>() {

    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.aiRecommendTextTV)
    }

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WallpaperViewHolder {
        val view = inflater.inflate(R.layout.ai_recommend_text_item_view, parent, false)
        return WallpaperViewHolder(view)
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, item: String) {
         val textView = holder.textView
         textView.text = item
    }
}
