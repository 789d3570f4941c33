package com.calnevia.wallpaper.search.hotwords

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

/**
 * 热词 item 的 ViewHolder
 */
class CategoryModelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val hotWordItemView: SearchHotWordItemView = view.findViewById(R.id.searchHotWordItemView)
}
