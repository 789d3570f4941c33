package app.player

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.LoadWallpaperVideoOptions

/** Loads a wallpaper video into a player, showing the progress bar until it is prepared. */
object VideoLoader {
    /** Local copies of played videos, by url. */
    val cache = HashMap<String, String>()

    fun load(
        player: WallpaperVideoPlayer, url: String?, context: Context, progressBar: ProgressBar?,
        onPrepared: ((WallpaperVideoPlayer) -> Unit)?, options: LoadWallpaperVideoOptions, flags: Int
    ) {
        if (url.isNullOrEmpty()) return
        progressBar?.visibility = View.VISIBLE
        if (progressBar != null || onPrepared != null) {
            player.setOnPreparedListener { progressBar?.visibility = View.GONE; onPrepared?.invoke(it) }
        }
        player.setVideoPath(cache[url] ?: url)
    }
}
