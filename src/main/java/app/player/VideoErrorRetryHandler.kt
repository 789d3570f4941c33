/*
 * Error listener that hides the progress bar, then lets an optional callback claim the error.
 * Otherwise, while the activity check returns true, it schedules RetryPlaybackTask, which reloads
 * the video and bumps the retry count kept in the player's view tag.
 */
package app.player

import android.view.View
import android.widget.ProgressBar
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.WallpaperLog

class VideoErrorRetryHandler(
    private val progressBar: ProgressBar?,
    private val errorCallback: ((Exception) -> Boolean)?,
    private val isActivityActive: () -> Any?,
    private val player: WallpaperVideoPlayer,
    private val thisPlayer: WallpaperVideoPlayer,
    private val videoUrl: String,
    private val headers: Map<String, String>
) : (Exception) -> Any? {
    override fun invoke(e: Exception): Boolean {
        WallpaperLog.error("VideoPlayerManager", "Video error: ${e.message}")
        progressBar?.visibility = View.GONE

        if (errorCallback?.invoke(e) == true) {
            return true
        }

        if (isActivityActive() == true) {
            // A missing or non-Int tag counts as zero attempts.
            val currentRetryCount = player.getTag(R.id.retry_count_tag) as? Int ?: 0
            if (currentRetryCount < 3) {
                // The delay grows with each attempt: count 0 waits 500 ms, 1 waits 1000 ms, 2
                // waits 1500 ms; at 3 no retry is posted.
                thisPlayer.handler.postDelayed(
                    RetryPlaybackTask(
                        isActivityActive = isActivityActive,
                        videoUrl = videoUrl,
                        retryCount = currentRetryCount,
                        player = player,
                        thisPlayer = thisPlayer,
                        headers = headers
                    ),
                    (currentRetryCount + 1) * 500L
                )
            } else {
                WallpaperLog.error("VideoPlayerManager", "Max retry count reached for $videoUrl")
            }
        }

        // Returns true on every path, even when no retry was scheduled.
        return true
    }
}
