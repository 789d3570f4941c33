package app.player

import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.WallpaperLog
import playback.PlayerEventListener

class WallpaperPlayerListener(
    private val player: WallpaperVideoPlayer
) : PlayerEventListener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            player.isThumbnailVisible = false
        }
    }

    /**
     * The values follow ExoPlayer's Player states: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        val p = player
        when (playbackState) {
            // Idle: nothing to do
            1 -> {
            }
            // Buffering
            2 -> {
                p.isLoadingVisible = true
                p.onInfoListener?.invoke(2)
            }
            // Ready
            3 -> {
                p.isLoadingVisible = false
                p.isThumbnailVisible = false
                p.visibility = View.VISIBLE
                // This runs on every transition to ready, including after buffering, not only the
                // first time.
                p.onPreparedListener?.invoke(p)
            }
            // Ended
            4 -> {
                p.onCompletionListener?.invoke()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val p = player
        p.isLoadingVisible = false
        WallpaperLog.error("WallpaperVideoPlayer", "Player error: ${error.message}")
        // A missing listener counts as unhandled. In that case the stored URL is reloaded with a
        // timestamp query so the URL differs from the failed one.
        val handled = p.onErrorListener?.invoke(error) ?: false
        if (!handled) {
            val videoUrl = p.videoUrl
            if (videoUrl != null) {
                p.setVideoPath("$videoUrl?t=${System.currentTimeMillis()}")
            }
        }
    }
}
