/*
 * Sets a possibly null bitmap as the home-screen wallpaper after resizing it to the desired
 * minimum size, and reports the outcome with a success or failure toast.
 */
package com.calnevia.wallpaper.feed.applywallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

suspend fun applyStaticDesktopWallpaperResult(
    context: Context,
    resource: Bitmap?
) {
    try{
        // A null bitmap shows the failure toast and returns before WallpaperManager is used, so
        // nothing is logged and the wallpaper stays as it was.
        if(resource == null) {
            ToastUtil.showShort(context.resources.getString(R.string.wallpaper_apply_fail))
            return
        }

        val wallpaperManager = WallpaperManager.getInstance(context)
        // Desired minimum sizes may be zero or less when no preference exists, and they are passed
        // on as is.
        val map = scaleBitmapToSize(
            wallpaperManager.desiredMinimumWidth,
            wallpaperManager.desiredMinimumHeight,
            resource
        )

        // FLAG_SYSTEM with a null crop hint sets the whole image on the home screen only.
        wallpaperManager.setBitmap(
            map,
            null, true, WallpaperManager.FLAG_SYSTEM
        )
        ToastUtil.showShort(context.resources.getString(R.string.wallpaper_apply_success))
    }catch (ex: Exception){
        WallpaperLog.error(ex.message.toString())
        ex.printStackTrace()
        ToastUtil.showShort(context.resources.getString(R.string.wallpaper_apply_fail))
    }
}
