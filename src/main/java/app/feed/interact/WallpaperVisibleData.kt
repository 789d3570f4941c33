/*
 * Visibility event for the item at pos: clear stops its video, otherwise the video may start with
 * the given model.
 */
package app.feed.interact

import com.calnevia.wallpaper.model.WallpaperItemModel

data class WallpaperVisibleData(
    val pos: Int,
    val clear: Boolean,
    val wallpaperItemModel: WallpaperItemModel
)
