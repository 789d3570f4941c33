/*
 * Holds the view holder for the static and dynamic wallpaper feed cards, which share one layout
 * containing both a detail image and a video player. It looks up the button, bottom frame,
 * engagement bar, tag row, title and highlight tag list once. It returns them through the base
 * holder's accessors: getFrameLayout gives the bottom frame, and getSubtitleView gives the button
 * text.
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
import com.calnevia.wallpaper.player.WallpaperVideoPlayer

object FeedWallpaperStaticAndDynamicItemDelegate {

    class FeedItemViewHolder(view: View) : BaseFeedWallpaperItemDelegate.BaseViewHolder(view) {
        val detailImageView: SimpleDraweeView
        val wallpaperButton: TextView
        /**
         * The same holder serves both static and dynamic wallpapers, so the image and the player
         * are always both present.
         */
        val videoPlayer: WallpaperVideoPlayer
        val bottomContainer: FrameLayout
        val tagContainer: LinearLayout
        override val titleView: TextView
        val highLightTagsView: RecyclerView
        val engageContainer: EngageContainerView
        init {
            detailImageView = view.findViewById(R.id.detailWallpaperIV)
            view.findViewById<TextView>(R.id.testLogInfoTV)
            wallpaperButton = view.findViewById(R.id.detailWallpaperBtnTV)
            videoPlayer = view.findViewById(R.id.videoPlayer)
            bottomContainer = view.findViewById(R.id.bottomFL)
            tagContainer = view.findViewById(R.id.tagContentFL)
            titleView = view.findViewById(R.id.titleTV)
            // This engagement bar ID is specific to this layout, unlike the tag, title and
            // highlight IDs shared with the other holders.
            engageContainer = view.findViewById(R.id.staticDynamicEngageContainerView)
            highLightTagsView = view.findViewById(R.id.highLightTagsRV)
        }

        override fun getRecyclerView(): RecyclerView {
            return highLightTagsView
        }

        override fun getRootLayout(): LinearLayout {
            return tagContainer
        }

        /**
         * Unlike the interactive holders, the frame given to shared code is bottomFL rather than a
         * button container.
         */
        override fun getFrameLayout(): FrameLayout {
            return bottomContainer
        }

        override fun getEngageContainerView(): EngageContainerView {
            return engageContainer
        }

        /**
         * The button's label fills the base class's subtitle slot.
         */
        override fun getSubtitleView(): TextView {
            return wallpaperButton
        }
    }
}
