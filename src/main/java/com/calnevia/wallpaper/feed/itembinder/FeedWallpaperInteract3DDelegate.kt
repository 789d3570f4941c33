/*
 * Holds the view holder for the interactive video feed card. It looks up its thumbnail, video
 * player, set-wallpaper button, engagement bar, tag row and title once, at construction. The base
 * holder's accessors return these views: getFrameLayout gives the button's container, and
 * getSubtitleView gives the button text.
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
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.player.WallpaperVideoPlayer

object FeedWallpaperInteract3DDelegate {

    class InteractVideoFeedItemViewHolder(view: View) : BaseFeedWallpaperItemDelegate.BaseViewHolder(view) {
        val thumbnailView: SimpleDraweeView
        val videoPlayer: WallpaperVideoPlayer
        val wallpaperButton: TextView
        val wallpaperButtonContainer: FrameLayout
        val engageContainer: EngageContainerView
        val tagContainer: LinearLayout
        /**
         * Overrides the base holder's title, so shared code reaches this layout's titleTV.
         */
        override val titleView: TextView
        val highLightTagsView: RecyclerView

        /**
         * lateinit: reading itemModel before anything assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var itemModel: WallpaperItemModel
        init {
            view.findViewById<FrameLayout>(R.id.videoRootFL)
            thumbnailView = view.findViewById(R.id.videoThumbnailIV)
            videoPlayer = view.findViewById(R.id.videoPlayer)
            wallpaperButton = view.findViewById(R.id.videoWallpaperBtnTV)
            wallpaperButtonContainer = view.findViewById(R.id.videoWallpaperBtnFL)
            engageContainer = view.findViewById(R.id.videoEngageContainerView)
            tagContainer = view.findViewById(R.id.tagContentFL)
            titleView = view.findViewById(R.id.titleTV)
            highLightTagsView = view.findViewById(R.id.highLightTagsRV)
        }

        /**
         * The highlight tag list, found by the same ID the other feed holders use.
         */
        override fun getRecyclerView(): RecyclerView {
            return highLightTagsView
        }

        override fun getRootLayout(): LinearLayout {
            return tagContainer
        }

        override fun getFrameLayout(): FrameLayout {
            return wallpaperButtonContainer
        }

        /**
         * Returns the video-specific engagement bar looked up from videoEngageContainerView.
         */
        override fun getEngageContainerView(): EngageContainerView {
            return engageContainer
        }

        /**
         * The base class's subtitle slot is filled by the wallpaper button's label, so text set
         * through it appears on the button.
         */
        override fun getSubtitleView(): TextView {
            return wallpaperButton
        }
    }
}
