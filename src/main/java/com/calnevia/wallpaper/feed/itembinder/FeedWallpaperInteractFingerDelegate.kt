/*
 * Holds the view holder for the touch-ripple feed card. It has background and foreground images,
 * an animation container, the set-wallpaper button, engagement bar, tag row and title. A
 * FingerImageRippleView is built only when effectLazy is first read, and that read also stores it
 * in rippleView. Until then rippleView is null and createRipple does nothing. touchX and touchY
 * start at 0f and are kept for callers to fill in.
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
import com.calnevia.wallpaper.view.FingerImageRippleView

object FeedWallpaperInteractFingerDelegate {

    class InteractFeedItemViewHolder(view: View) : BaseFeedWallpaperItemDelegate.BaseViewHolder(view) {
        val wallpaperView: SimpleDraweeView
        val foregroundView: SimpleDraweeView
        val wallpaperButton: TextView
        val wallpaperButtonContainer: FrameLayout
        val engageContainer: EngageContainerView
        val tagContainer: LinearLayout
        override val titleView: TextView
        val highLightTagsView: RecyclerView
        val animationContainer: FrameLayout

        /**
         * Null until effectLazy.value is first read, because the lazy initializer is the only code
         * here that assigns it.
         */
        var rippleView: FingerImageRippleView? = null
        var touchX = 0f
        var touchY = 0f

        companion object {
            const val defaultFlag = 0

            // 创建涟漪动效果
            fun createRipple(holder: InteractFeedItemViewHolder, x: Float, y: Float) {
                // Both calls use null-safe access, so before the lazy effect exists this does
                // nothing. particleCount is set back to 20 before every ripple.
                holder.rippleView?.particleCount = 20
                holder.rippleView?.createRippleEffect(x, y)
            }
        }

        val animationEnabled = true

        val rippleSize = 8f

        /**
         * Kotlin's default lazy is synchronized, so the view is built at most once, and building
         * it stores it in rippleView as a side effect. Creating it does not attach it to any
         * parent.
         */
        val effectLazy = lazy {
            FingerImageRippleView(view.context).also { rippleView = it }
        }

        init {
            wallpaperView = view.findViewById(R.id.fingerWallpaperIV)
            foregroundView = view.findViewById(R.id.fingerForegroundIV)
            wallpaperButton = view.findViewById(R.id.fingerWallpaperBtnTV)
            wallpaperButtonContainer = view.findViewById(R.id.fingerWallpaperBtnFL)
            // The finger-specific frame, separate from the button container that getFrameLayout
            // returns.
            animationContainer = view.findViewById(R.id.fingerAnimationContainer)
            engageContainer = view.findViewById(R.id.fingerEngageContainerView)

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
         * Shared code asking for the frame gets fingerWallpaperBtnFL, not animationContainer.
         */
        override fun getFrameLayout(): FrameLayout {
            return wallpaperButtonContainer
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
