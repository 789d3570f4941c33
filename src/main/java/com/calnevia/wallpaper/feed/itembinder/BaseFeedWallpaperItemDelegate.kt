package com.calnevia.wallpaper.feed.itembinder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.engage.EngageContainerView

object BaseFeedWallpaperItemDelegate {

    /**
     * Subclasses supply these views, letting shared feed code bind the title, subtitle, engage
     * container and nested list without knowing the concrete layout.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract val titleView: TextView
        abstract fun getRootLayout(): LinearLayout
        abstract fun getEngageContainerView(): EngageContainerView
        abstract fun getSubtitleView(): TextView
        abstract fun getRecyclerView(): RecyclerView
        abstract fun getFrameLayout(): FrameLayout
    }
}
