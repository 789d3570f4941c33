/*
 * Binds detail-feed items that show a large image and, when the item has a video URL, an inline
 * video player, then starts or stops those players in response to two event streams. Lifecycle
 * events, observed on the main thread, stop the players that videoStateManager can find when the
 * screen stops or is destroyed. Each bind subscribes the holder to item-visibility events, which
 * start or stop the video of whichever holder matches the event's position.
 * videoStateManager.itemModels, keyed by adapter position, records the bound items, and
 * disposables owns every subscription so they can be disposed together.
 */
package app.feed.interact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperStaticAndDynamicItemDelegate.FeedItemViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperLog
import app.feed.detail.BottomBarToggleListener
import app.feed.detail.BottomToolsClickHandler
import app.feed.detail.DetailFeedCallback
import app.player.VideoPlayerManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class FeedWallpaperDelegate(
    activity: AppCompatActivity,
    detailFeedViewModel: DetailFeedViewModel,
    bottomBarToggleListener: BottomBarToggleListener,
    private val itemVisibilitySubject: PublishSubject<WallpaperVisibleData>,
    lifecycleEventSubject: PublishSubject<Lifecycle.Event>,
    bottomToolsClickHandler: BottomToolsClickHandler,
    detailFeedCallback: DetailFeedCallback
) : WallpaperItemDelegate(activity, detailFeedViewModel, bottomBarToggleListener, bottomToolsClickHandler, detailFeedCallback) {
    val tag = "FeedWallpaperDelegate"
    val videoStateManager = VideoStateManager()

    val disposables = CompositeDisposable()
    /**
     * Holds one live visibility subscription per holder, so a recycled holder's old subscription
     * can be found and dropped before a new one is made.
     */
    private val visibilityDisposables = HashMap<FeedItemViewHolder, Disposable>()

    init {
        // Events are observed on the main thread.
        val scheduler = AndroidSchedulers.mainThread()
        val lifecycleEvents = lifecycleEventSubject.observeOn(scheduler)
        val lifecycleObserver = Consumer<Lifecycle.Event> { event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    WallpaperLog.debug("FeedWallpaperDelegate: ON_RESUME")
                }
                Lifecycle.Event.ON_PAUSE -> {
                    WallpaperLog.debug("FeedWallpaperDelegate: ON_PAUSE")
                }
                Lifecycle.Event.ON_STOP ->{
                    WallpaperLog.debug("FeedWallpaperDelegate: ON_STOP")
                    // findVisibleVideoPlayers returns nothing until videoStateManager.recyclerView
                    // is set, and it covers only items still listed in itemModels that are
                    // currently laid out.
                    videoStateManager.findVisibleVideoPlayers().values.forEach { VideoPlayerManager.stop(it) }
                }
                Lifecycle.Event.ON_START -> {
                    WallpaperLog.debug("FeedWallpaperDelegate: ON_START")
                }
                Lifecycle.Event.ON_DESTROY -> {
                    WallpaperLog.debug("FeedWallpaperDelegate: ON_DESTROY")
                    videoStateManager.findVisibleVideoPlayers().values.forEach { VideoPlayerManager.stop(it) }
                }
                else -> { /* ignore */ }
            }
        }
        disposables.add(lifecycleEvents.subscribe(lifecycleObserver))

    }



    override fun createViewHolder(
        context: Context,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.detail_feed_item, parent, false)
        return FeedItemViewHolder(view)
    }



    /**
     * stopVideo also drops this position from itemModels, so a detached item is no longer a
     * candidate for the lifecycle stop.
     */
    override fun onViewDetached(holder: RecyclerView.ViewHolder) {
        val feedItemHolder = holder as FeedItemViewHolder
        videoStateManager.stopVideo(feedItemHolder)
    }

    override fun bindExtras(
        holder: BaseViewHolder,
        item: WallpaperItemModel
    ) {
        val feedItemHolder = holder as FeedItemViewHolder
        // Load image
        val imageUrl = item.imageBigUrl ?:""
        val detailImageView = feedItemHolder.detailImageView
        detailImageView.setImageURI(imageUrl)
        // Stopping first resets a recycled holder's player; it also removes the itemModels entry
        // for this position, so the put below must come after it.
        videoStateManager.stopVideo(feedItemHolder)
        WallpaperLog.debug("bindSpecificData:item.imageBigUrl:${item.imageBigUrl}, pos:${feedItemHolder.adapterPosition}")


        val pos = feedItemHolder.adapterPosition
        videoStateManager.itemModels.put(pos, item)

        if (item.videoUrl.isNullOrBlank()){
            val videoPlayer = feedItemHolder.videoPlayer
            videoPlayer.visibility = View.GONE
            detailImageView.visibility = View.VISIBLE
                // The playback position is saved before releasePlayer is called, so it is read
                // while the player still exists.
                videoPlayer.savedPosition = videoPlayer.getCurrentPosition()
                videoPlayer.releasePlayer()
        }else{
            val videoPlayer = feedItemHolder.videoPlayer
            videoPlayer.visibility = View.VISIBLE
            detailImageView.visibility = View.VISIBLE
            // startVideo is called on the companion and touches no itemModels state; the player
            // receives this item's video URL.
            VideoStateManager.startVideo(feedItemHolder,item)
        }

        val scheduler = AndroidSchedulers.mainThread()
        val visibilityEvents = itemVisibilitySubject.observeOn(scheduler)
        val visibilityObserver = Consumer<WallpaperVisibleData> { visible ->
            if (visible.pos == feedItemHolder.adapterPosition) {
                // A clear event stops this holder's video; otherwise the video starts only if the
                // event's model, not the one bound here, has a video URL.
                if (visible.clear) {
                    videoStateManager.stopVideo(feedItemHolder)
                } else if (!visible.wallpaperItemModel.videoUrl.isNullOrBlank()) {
                    VideoStateManager.startVideo(feedItemHolder, visible.wallpaperItemModel)
                }
            }
        }
        // CompositeDisposable.remove also disposes the old subscription, so a rebound holder never
        // reacts twice to one event.
        visibilityDisposables.remove(feedItemHolder)?.let { disposables.remove(it) }
        val visibilityDisposable = visibilityEvents.subscribe(visibilityObserver)
        visibilityDisposables[feedItemHolder] = visibilityDisposable
        disposables.add(visibilityDisposable)
    }

}
