/*
 * Delayed retry for a failed video that runs only if the activity check returns exactly true. It
 * adds a fresh timestamp query to the URL, records the attempt number on the player, then reloads
 * and plays.
 */
package app.player

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.WallpaperLog

class RetryPlaybackTask(
    private val isActivityActive: () -> Any?,
    private val videoUrl: String,
    private val retryCount: Int,
    private val player: WallpaperVideoPlayer,
    private val thisPlayer: WallpaperVideoPlayer,
    private val headers: Map<String, String>
) : java.lang.Runnable {
    override fun run() {
        if (isActivityActive() == true) {
            val retry = videoUrl + (if (videoUrl.contains('?')) "&" else "?") + "t=${System.currentTimeMillis()}"
            WallpaperLog.debug("VideoPlayerManager", "Retrying playback (${retryCount + 1}/3): $retry")
            // The error handler reads this tag on the next failure, so storing the next count is
            // what stops retries after three.
            player.setTag(R.id.retry_count_tag, retryCount + 1)
            thisPlayer.setVideoPath(retry, headers)
            thisPlayer.play()
        }
    }
}
