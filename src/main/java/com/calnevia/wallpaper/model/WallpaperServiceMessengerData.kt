/*
 * Describes a wallpaper's media URLs and its type under a messenger key. getEffectiveMediaUrl
 * picks the video URL over the background image URL, and hasVideo applies the same non-blank test.
 */
package com.calnevia.wallpaper.model

open class WallpaperServiceMessengerData(
    val videoUrl: String? = null,
    val backgroundImageUrl:String? = null,
    val wallpaperType: WallpaperType = WallpaperType.UNKNOWN,
    ) {

    /**
     * @return 壁纸媒体文件的url路径
     * 注：可能不是视频，也可能是图片url
     */
    fun getEffectiveMediaUrl(): String? {
        // A blank video URL such as "  " falls through to the image URL; if both are null or blank
        // the result is null.
        return when {
            videoUrl != null && !videoUrl.isNullOrBlank() -> videoUrl
            backgroundImageUrl != null && !backgroundImageUrl.isNullOrBlank()-> backgroundImageUrl
            else -> null
        }
    }

    fun hasVideo(): Boolean = videoUrl != null && !videoUrl.isNullOrBlank()

    companion object{
        const val KEY_WALLPAPER_MESSENGER_DATA = "wallpaper_messenger_data"
    }

    /**
     * 壁纸类型的枚举

     */
    enum class WallpaperType {
        DEVICE_USAGE,   // 设备使用壁纸类型

        COMPASS,        // 指南针壁纸类型

        TODO_LIST,      // 待办列表壁纸类型

        ANIMATION,      // 动画壁纸类型

        UNKNOWN  ,       // 未知类型，用于默认值

        FINGERTIP,      // 指尖壁纸类型

        COUNTDOWN,

        STUDY_PLAN,

        DAILY_SENTENCE
    }
}
