package com.calnevia.wallpaper.fingertip

import android.content.Context
import com.calnevia.wallpaper.model.FingertipWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.FingertipWallpaperService
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

/**
 * 指尖壁纸设置：把所选特效和当前图片交给FingertipWallpaperService
 */
object FingertipWallpaperUtil {

    fun setPersistentWallpaper(
        context: Context,
        effectType: FingertipEffectType,
        effectSize: Float = 120f,
        effectOpacity: Float = 0.85f,
        effectDuration: Long = 1200L
    ) {
        // 预览页的图片（由入口页放在MessengerUtil）
        val model = MessengerUtil.get("fingertip_wallpaper_data") as? WallpaperItemModel
        val data = FingertipWallpaperData(
            effectType, effectSize, effectOpacity, effectDuration, model?.videoUrl, model?.imageBigUrl
        )
        WallpaperDynamicUtil.applyWallpaper(context, model, data, FingertipWallpaperService::class.java)
    }
}
