/*
 * Passes ExoPlayer events to the WallpaperVideoPlayer's own listeners and view state. Buffering
 * shows the loading indicator. Ready hides it and the thumbnail and calls the prepared listener,
 * and ended calls the completion listener. Playing also hides the thumbnail. Errors go to the
 * error listener first; if it does not return true, the URL is reloaded with a timestamp.
 */
package app.player

import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.WallpaperLog
import com.google.android.exoplayer2.Player

class WallpaperPlayerListener(
    private val player: WallpaperVideoPlayer
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            player.setThumbnailVisible(false)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val p = player
        when (playbackState) {
            // Idle: nothing to do
            1 -> {
            }
            // Buffering
            2 -> {
                p.setLoadingVisible(true)
                // The info listener receives 2, the buffering state number itself.
                p.onInfoListener?.invoke(2)
            }
            // Ready
            3 -> {
                p.setLoadingVisible(false)
                p.setThumbnailVisible(false)
                p.visibility = View.VISIBLE
                p.onPreparedListener?.invoke(p)
            }
            // Ended
            4 -> {
                p.onCompletionListener?.invoke()
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        val p = player
        p.setLoadingVisible(false)
        WallpaperLog.error("WallpaperVideoPlayer", "Player error: ${error.message}")
        // A missing listener counts as unhandled. In that case the stored URL is reloaded once with a
        // timestamp query so the URL differs from the failed one.
        val handled = p.onErrorListener?.invoke(error) == true
        if (!handled) {
            val videoUrl = p.videoUrl
            // The regex stops a reload loop: "v.mp4?t=123" already ends in a timestamp, so it is
            // not reloaded again. "v.mp4?a=1" becomes "v.mp4?a=1&t=" plus the current millis.
            if (videoUrl != null && !Regex("[?&]t=\\d+$").containsMatchIn(videoUrl)) {
                val separator = if (videoUrl.contains('?')) '&' else '?'
                p.setVideoPath("$videoUrl${separator}t=${System.currentTimeMillis()}")
            }
        }
    }
}
