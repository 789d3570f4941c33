/*
 * Callable with two behaviours picked by kind. Kind 0 replays the player while the captured check
 * returns true. Any other kind builds a GestureDetector for a feed item using the captured view's
 * context.
 */
package app.player

import android.view.GestureDetector
import android.view.View
import app.feed.interact.InteractGestureListener
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractFingerDelegate.InteractFeedItemViewHolder
import com.calnevia.wallpaper.player.WallpaperVideoPlayer

class VideoPlaybackAction(
    private val kind: Int,
    private val captured1: Any?,
    private val captured2: Any?
) : () -> Any? {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val isActive = captured1 as () -> Boolean
                val player = captured2 as WallpaperVideoPlayer
                if (isActive()) {
                    // Used as the completion listener when a video is set up, this makes a
                    // finished video start again.
                    player.play()
                }
                Unit
            }
            else -> {
                val activity = captured1 as View
                val holder = captured2 as InteractFeedItemViewHolder
                GestureDetector(activity.context, InteractGestureListener(0, holder))
            }
        }
    }
}
