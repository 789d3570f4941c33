/*
 * Binds feed items that may carry a video. Every item shows its big image as a thumbnail, and
 * items with a video URL also get a visible player with completion, prepared and error listeners,
 * the path and autoplay set. onViewAttached reads the itemModel that bindExtras stored, so a
 * holder must be bound before it is attached to start playback. Detaching stops play-when-ready
 * and keeps the player's position in savedPosition. Interact taps start ThirdWallpaperService with
 * data from buildInteractData.
 */
package app.feed.interact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.action.DeferredAction
import app.feed.popup.WallpaperFeedCallback
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.engage.EngageContainerView
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteract3DDelegate.InteractVideoFeedItemViewHolder
import com.calnevia.wallpaper.interact.threed.ThirdWallpaperService
import com.calnevia.wallpaper.model.WallpaperItemModel

class VideoWallpaperItemDelegate(
    activity: AppCompatActivity?,
    detailFeedViewModel: DetailFeedViewModel,
    onInteract: (FrameLayout?, EngageContainerView) -> Any?,
    onOpenDialog: (DeferredAction) -> Any?
) : WallpaperItemDelegate(activity, detailFeedViewModel, onInteract, null, onOpenDialog) {

    val logTag = "VideoDelegate_Log"

    /**
     * The most recently attached holder; it is cleared when it detaches.
     */
    var currentHolder: InteractVideoFeedItemViewHolder? = null


    /**
     * Inflates feed_item_video. The other overrides cast holders back to
     * InteractVideoFeedItemViewHolder, so they rely on holders coming from here.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.feed_item_video, parent, false)
        return InteractVideoFeedItemViewHolder(root)
    }
    override fun onViewAttached(holder: RecyclerView.ViewHolder) {
            holder as InteractVideoFeedItemViewHolder
        currentHolder = holder
        val model = holder.itemModel
        val videoUrl = model?.videoUrl
        // An unbound holder has a null itemModel, and a model without a video URL is not played
        // either.
        if (!videoUrl.isNullOrEmpty()) {
            holder.videoPlayer?.play()
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder) {
            holder as InteractVideoFeedItemViewHolder
        // Every detached holder is paused; currentHolder is cleared only when it is this holder.
        holder.videoPlayer?.let { player->
            player.player?.setPlayWhenReady(false)
            // The position is read only when the inner player exists, so savedPosition keeps its
            // old value otherwise.
            player.player?.let {
                player.savedPosition = it.currentPosition
            }
        }
        if (currentHolder == holder) currentHolder = null
    }


    /**
     * Storing the model on the holder is what lets onViewAttached decide later whether to play.
     */
    override fun bindExtras(holder: BaseViewHolder, item: WallpaperItemModel) {
        holder as InteractVideoFeedItemViewHolder
        holder.itemModel = item
        bindVideoView(holder, item)
    }

    /**
     * Any exception from building the data or starting the service is shown as a failure toast and
     * is not rethrown.
     */
    override fun onInteractClick(context: Context, item: WallpaperItemModel) {
        try {
            ThirdWallpaperService.newInstance(context, buildInteractData(wallpaperItemModel = item))
        } catch (e: Exception) {
            showSetWallpaperError(context, e)
        }
    }

    private fun bindVideoView(viewHolder: InteractVideoFeedItemViewHolder, item: WallpaperItemModel) {
        val videoUrl = item.videoUrl
        val playerVideo = viewHolder.videoPlayer
        val playerImage = viewHolder.thumbnailView
        // Both branches load imageBigUrl into the thumbnail. Without a URL, the player is hidden
        // and no listeners or path are set on it, so a recycled holder keeps whatever the player
        // already had.
        if (videoUrl.isNullOrEmpty()) {
            playerImage.setImageURI(item.imageBigUrl)
            playerVideo?.visibility = View.GONE
            playerImage.visibility = View.VISIBLE
        } else {
            playerImage.setImageURI(item.imageBigUrl)
            playerVideo?.let {
                it.visibility = View.VISIBLE
                it.onCompletionListener = ActionDispatcher2(11,playerVideo)
                it.onPreparedListener = ActionCallback(13,viewHolder)
                it.onErrorListener = WallpaperFeedCallback(this,viewHolder, 3,playerVideo)
                // setVideoPath runs only for a non-null URL, which the else branch already
                // guarantees.
                item.videoUrl?.let { path->
                    it.setVideoPath(path)
                }
                it.autoPlay = true
            }

        }
    }

}
