package app.feed.detail

import com.calnevia.wallpaper.model.WallpaperItemModel

/**
 * Intent 所需数据对象
 */
data class DetailFeedIntentData(
    val position: Int,
    val dataSource: String?,
    val dataItems: List<WallpaperItemModel>?
)
