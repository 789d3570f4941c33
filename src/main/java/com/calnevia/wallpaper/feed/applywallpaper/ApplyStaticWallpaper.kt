/*
 * Sets a bitmap as the wallpaper through the one-argument setBitmap after resizing it to the
 * desired minimum size, and shows a success or failure toast.
 */
package com.calnevia.wallpaper.feed.applywallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

suspend fun applyStaticWallpaper(
    context: Context,
    resource: Bitmap
) {

    try{
        val wallpaperManager = WallpaperManager.getInstance(context)
        val map = scaleBitmapToSize(
            wallpaperManager.desiredMinimumWidth,
            wallpaperManager.desiredMinimumHeight,
            resource
        )
        // With no which flag, the platform sets both the home and lock screens, unlike the
        // FLAG_SYSTEM and FLAG_LOCK variants.
        wallpaperManager.setBitmap(map)

        ToastUtil.showShort(context.resources.getString(R.string.wallpaper_apply_success))
    }catch (ex: Exception){
        WallpaperLog.error(ex.message.toString())
        ex.printStackTrace()
        ToastUtil.showShort(context.resources.getString(R.string.wallpaper_apply_fail))
    }
}
