package app.player

import android.content.Context
import android.widget.ProgressBar
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.interact.drag.DispatchingLambda
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.WallpaperLog
import app.feed.popup.WallpaperFeedCallback

/**
 * Manages video player state for Activities.
 */
object VideoPlayerManager {
    
    // Track resume state for each player
    val resumeFlags = java.util.WeakHashMap<WallpaperVideoPlayer, Boolean>()
    
    // Store video URL for each player
    val videoUrls = java.util.WeakHashMap<WallpaperVideoPlayer, String>()
    
    // Main thread handler
    val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
    
    /**
     * Pause video and remember its position.
     * 
     * @param player The player to pause
     */
    fun pause(player: WallpaperVideoPlayer) {
        try {
            player.player?.setPlayWhenReady(false)
            player.player?.let {
                player.savedPosition = it.currentPosition
            }
        } catch (e: Exception) {
            WallpaperLog.error("VideoPlayerManager", "Error pausing video: ${e.message}")
        }
    }
    
    /**
     * Resume video if it was paused.
     * 
     * @param player The player to resume
     */
    fun resume(player: WallpaperVideoPlayer) {
        try {
            // Only a player flagged true that has a String tag is restarted, and the flag is
            // cleared first so a second resume does not post again. WeakHashMap drops collected
            // players, so an unknown player reads null and just plays.
            if (resumeFlags[player] == true) {
                val wallpaperPath = player.tag as? String
                if (wallpaperPath != null) {
                    resumeFlags[player] = false
                    // Restart with the stored path on the main thread
                    mainHandler.post(androidx.camera.core.processing.c(player, wallpaperPath, 8, null))
                } else {
                    // No stored path: just play
                    player.play()
                }
            } else {
                // Not flagged for resume: just play
                player.play()
            }
        } catch (e: Exception) {
            WallpaperLog.error("VideoPlayerManager", "Error resuming video: ${e.message}")
        }
    }
    
    /**
     * Set up and play a video.
     * 
     * @param player The player to use
     * @param videoUrl The URL of the video to play
     * @param context The calling context
     * @param progressBar Optional progress bar shown until the video is prepared
     * @param onPrepared Optional callback invoked with the player once prepared
     * @param isActivityActive Lambda to check if activity is still active
     */
    fun play(
        player: WallpaperVideoPlayer,
        videoUrl: String,
        context: Context,
        progressBar: ProgressBar? = null,
        onPrepared: ActionCallback? = null,
        isActivityActive: () -> Any?
    ) {
        // A blank URL returns early without changing visibility or listeners.
        if (videoUrl.isBlank()) return

        try {
                    progressBar?.visibility = android.view.View.VISIBLE
                    player.visibility = android.view.View.VISIBLE
            // Store video data
            player.tag = videoUrl
            // The tag set above is the path that resume reads back, and videoUrls holds it weakly
            // per player.
            videoUrls[player] = videoUrl
            
            // Standard headers for HTTP requests
            val headers = mapOf(
                "User-Agent" to "Pure-Wallpaper-App",
                "Connection" to "keep-alive"
            )

            // Internal listener chaining
            player.setOnPreparedListener(WallpaperFeedCallback(videoUrl, progressBar, 1, onPrepared))
            // The same player is passed twice, so retries reload this player and count on its own
            // tag. A null errorCallback means the retry logic always runs.
            player.setOnErrorListener(VideoErrorRetryHandler(progressBar, null, isActivityActive, player, player, videoUrl, headers))
            player.setOnInfoListener(DispatchingLambda(7, progressBar, player))
            // Completion replays only while the activity is still active.
            player.setOnCompletionListener(VideoPlaybackAction(0, isActivityActive, player))
            
            // Set video path and start playback
            player.setVideoPath(videoUrl, headers)
            player.autoPlay = true
            player.play()
            
            // Clear resume flag
            resumeFlags[player] = false
        } catch (e: Exception) {
            WallpaperLog.error("VideoPlayerManager", "Error setting up video: ${e.message}")
            // Hides the spinner so a failed setup does not leave it showing.
            progressBar?.visibility = android.view.View.GONE
        }
    }
    
    /**
     * Release and stop a player.
     * 
     * @param player The player to stop
     */
    /** Releases the player and forgets its saved state. */
    fun release(player: WallpaperVideoPlayer) {
        resumeFlags.remove(player)
        videoUrls.remove(player)
        player.releasePlayer()
    }

    fun stop(player: WallpaperVideoPlayer) {
        try {
            // The URL is removed first, so videoUrls drops the player even if release throws.
            videoUrls.remove(player)
            player.savedPosition = player.getCurrentPosition()
            player.releasePlayer()
        } catch (e: Exception) {
            WallpaperLog.error("VideoPlayerManager", "Error stopping video: ${e.message}")
        }
    }
}
