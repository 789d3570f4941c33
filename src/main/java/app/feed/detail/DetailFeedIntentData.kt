package app.feed.detail

import com.calnevia.wallpaper.model.WallpaperItemModel

/**
 * Intent 所需数据对象
 */
data class DetailFeedIntentData(
    val curPos: Int,
    val wallpaperItemModels: List<WallpaperItemModel>?,
    val source: String?
)
