/*
 * Holds the view holder for the tilt-parallax feed card. It has a background wallpaper image, a
 * foreground image, the set-wallpaper button, engagement bar, tag row and title. Besides views it
 * carries mutable tilt state: current and previous tilt, sensor deltas and offset ranges, all
 * starting at 0f. It also holds slots for a GravityParallaxListener and a SensorManager, which
 * stay null until a caller assigns them. backgroundView and contentView are aliases for the two
 * images.
 */
package com.calnevia.wallpaper.feed.itembinder

import android.hardware.SensorManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.interact.GravityParallaxListener
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.engage.EngageContainerView

object FeedWallpaperInteractGravityDelegate {

    class InteractFeedItemViewHolder(view: View) : BaseFeedWallpaperItemDelegate.BaseViewHolder(view) {
        val wallpaperView: SimpleDraweeView
        val foregroundView: SimpleDraweeView
        val wallpaperButton: TextView
        val wallpaperButtonContainer: FrameLayout
        val engageContainer: EngageContainerView
        val tagContainer: LinearLayout
        override val titleView: TextView
        val highLightTagsView: RecyclerView

        /**
         * Current tilt values; only code outside this holder changes them.
         */
        var tiltX = 0f
        var tiltY = 0f
        /**
         * Previous readings kept beside the current ones, so a caller can work out the change
         * between two sensor events.
         */
        var prevTiltX = 0f
        var prevTiltY = 0f
        /**
         * Per-axis sensor change, 0f until a caller writes it.
         */
        var sensorDeltaX = 0f
        var sensorDeltaY = 0f

        // The scaled views and how far the content may shift inside the background
        val backgroundView: View get() = wallpaperView
        val contentView: View get() = foregroundView
        /**
         * At 0f the allowed shift is zero on each axis until a caller sets a range.
         */
        var offsetRangeX = 0f
        var offsetRangeY = 0f

        /**
         * Null until a caller assigns it; nothing in this holder registers it with sensorManager.
         */
        var gravityListener: GravityParallaxListener? = null
        var sensorManager: SensorManager? = null

        init {
            wallpaperView = view.findViewById(R.id.gravityWallpaperIV)
            foregroundView = view.findViewById(R.id.gravityForegroundIV)
            wallpaperButton = view.findViewById(R.id.gravityWallpaperBtnTV)
            wallpaperButtonContainer = view.findViewById(R.id.gravityWallpaperBtnFL)
            engageContainer = view.findViewById(R.id.gravityEngageContainerView)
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
         * Shared code asking for the frame gets the button's container, gravityWallpaperBtnFL.
         */
        override fun getFrameLayout(): FrameLayout {
            return wallpaperButtonContainer
        }

        override fun getEngageContainerView(): EngageContainerView {
            return engageContainer
        }

        override fun getSubtitleView(): TextView {
            return wallpaperButton
        }
    }
}
