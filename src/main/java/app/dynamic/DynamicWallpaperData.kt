/*
 * Holds a video wallpaper's source URL together with its playback volume.
 */
package app.dynamic

data class DynamicWallpaperData(
    @JvmField val videoUrl: String,
    @JvmField val volume: Int
)
