package app.dynamic

/**
 * Equality and copy cover both the URL and the volume.
 */
data class DynamicWallpaperData(
    val videoUrl: String,
    val volume: Int
)
