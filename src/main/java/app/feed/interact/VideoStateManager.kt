/*
 * Keeps a position-keyed record of bound feed items and finds the video players currently laid out
 * for the items that have a video. Callers register models in itemModels, and
 * findVisibleVideoPlayers maps each registered video item to the player inside its row view, which
 * requires recyclerView to be set. stopVideo stops a holder's player and drops its record.
 * startVideo needs no manager state, so it lives in the companion object.
 */
package app.feed.interact

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.VideoPlayerManager
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperStaticAndDynamicItemDelegate.FeedItemViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.WallpaperLog

class VideoStateManager(
) {
    var recyclerView: RecyclerView? = null

    // Bound items keyed by adapter position
    val itemModels = HashMap<Int, WallpaperItemModel>()

    // Players handed out for bound items, by adapter position
    val playerMap = HashMap<Int, WallpaperVideoPlayer>()

    fun findVisibleVideoPlayers(): LinkedHashMap<Int, WallpaperVideoPlayer> {
        val visiblePlayers = LinkedHashMap<Int, WallpaperVideoPlayer>()
        // With no RecyclerView set, the result is always empty.
        val currentRecyclerView = recyclerView ?: return visiblePlayers

        // Check every bound item that has a video
        for ((pos,value) in itemModels) {
            if (value.videoUrl.isNullOrBlank()) continue
            try {
                // Find the video player in the view hierarchy
                val layoutManager = currentRecyclerView.layoutManager as? LinearLayoutManager ?: continue
                // Positions that are not laid out return null and are skipped; for example, a
                // model registered at 12 is skipped while only rows 0 to 2 are on screen.
                val view = layoutManager.findViewByPosition(pos) ?: continue
                val player = view.findViewById<WallpaperVideoPlayer>(R.id.videoPlayer) ?: continue

                visiblePlayers[pos] = player
            } catch (e: Exception) {
                WallpaperLog.error("VideoStateManager", "Error finding video player for position $pos: ${e.message}")
            }
        }

        return visiblePlayers
    }

    fun stopVideo(holder: FeedItemViewHolder) {
        try {
            val player = holder.videoPlayer
            VideoPlayerManager.stop(player)
            // If stopping throws, the entry is kept, because removal comes after the stop call.
            itemModels.remove(holder.adapterPosition)
        } catch (e: Exception) {
            WallpaperLog.error("VideoStateManager", "Error stopping video for holder: ${e.message}")
        }
    }

    companion object {
        fun startVideo(holder: FeedItemViewHolder,item: WallpaperItemModel) {
            try {
                val context = holder.itemView.context
                // A null URL is passed to the player as an empty string.
                VideoPlayerManager.play(holder.videoPlayer, item.videoUrl ?: "", context, null, null) { true }

            } catch (e: Exception) {
                WallpaperLog.error("VideoStateManager", "Error setting up video for holder: ${e.message}")
            }
        }
    }
}
