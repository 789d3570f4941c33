/*
 * Holds a section row's icon, title, subtitle and nested list views, found once by id; the !!
 * makes a layout missing any of them fail when the holder is built.
 */
package com.calnevia.wallpaper.draranix.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

class DraraNixSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView = view.findViewById<ImageView>(R.id.iconIV)!!
    val titleView = view.findViewById<TextView>(R.id.titleTV)!!
    val subtitleView = view.findViewById<TextView>(R.id.subtitleTV)!!
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
}
