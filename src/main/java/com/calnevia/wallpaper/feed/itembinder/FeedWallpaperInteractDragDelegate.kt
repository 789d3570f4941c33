/*
 * Holds the view holder for the drag-interaction feed card: a background wallpaper image with a
 * foreground image stacked over it. It also holds the set-wallpaper button, engagement bar, tag
 * row and title. contentView is another name for the foreground image, so code that moves
 * contentView moves that image. The base holder's accessors return the button container, the
 * button text, the tag container and the highlight tag list.
 */
package com.calnevia.wallpaper.feed.itembinder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.engage.EngageContainerView

object FeedWallpaperInteractDragDelegate {

    class InteractFeedItemViewHolder(view: View) : BaseFeedWallpaperItemDelegate.BaseViewHolder(view) {
        /**
         * Background layer from dragWallpaperIV; contentView does not expose it.
         */
        val wallpaperView: SimpleDraweeView
        val foregroundView: SimpleDraweeView
        val wallpaperButton: TextView
        val wallpaperButtonContainer: FrameLayout
        val engageContainer: EngageContainerView
        val tagContainer: LinearLayout
        override val titleView: TextView
        val highLightTagsView: RecyclerView
        // The dragged view
        val contentView: View get() = foregroundView

        /**
         * Views specific to this card use drag-prefixed IDs. The tag, title and highlight IDs are
         * the same ones the other feed holders look up.
         */
        init {
            wallpaperView = view.findViewById(R.id.dragWallpaperIV)
            foregroundView = view.findViewById(R.id.dragForegroundIV)
            wallpaperButton = view.findViewById(R.id.dragWallpaperBtnTV)
            wallpaperButtonContainer = view.findViewById(R.id.dragWallpaperBtnFL)
            engageContainer = view.findViewById(R.id.dragEngageContainerView)
            tagContainer = view.findViewById(R.id.tagContentFL)
            titleView = view.findViewById(R.id.titleTV)
            highLightTagsView = view.findViewById(R.id.highLightTagsRV)
        }

        override fun getRecyclerView(): RecyclerView {
            return highLightTagsView
        }

        override fun getRootLayout(): LinearLayout {
            return tagContainer
        }

        /**
         * Shared code that asks for the frame gets the button's container, dragWallpaperBtnFL.
         */
        override fun getFrameLayout(): FrameLayout {
            return wallpaperButtonContainer
        }

        override fun getEngageContainerView(): EngageContainerView {
            return engageContainer
        }

        /**
         * The button's label stands in for the base class's subtitle, so subtitle text appears on
         * the button.
         */
        override fun getSubtitleView(): TextView {
            return wallpaperButton
        }
    }
}
