package com.calnevia.wallpaper.utils

import android.content.Context
import android.graphics.Bitmap
import com.calnevia.wallpaper.feed.applywallpaper.applyStaticDesktopWallpaper as setDesktop
import com.calnevia.wallpaper.feed.applywallpaper.applyStaticDesktopWallpaperResult as setDesktopResult
import com.calnevia.wallpaper.feed.applywallpaper.applyStaticLockScreenWallpaper as setLock
import com.calnevia.wallpaper.feed.applywallpaper.applyStaticLockScreenWallpaperResult as setLockResult
import com.calnevia.wallpaper.feed.applywallpaper.applyStaticWallpaper as setBoth
import com.calnevia.wallpaper.feed.applywallpaper.applyStaticWallpaperResult as setBothResult
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 设置静态壁纸：锁屏、桌面或同时设置；图片地址先在后台加载成位图
 */
@OptIn(DelicateCoroutinesApi::class)
object WallpaperStaticUtil {

    fun applyStaticLockScreenWallpaper(context: Context, bitmap: Bitmap) {
        GlobalScope.launch(Dispatchers.IO) { setLock(context, bitmap) }
    }

    fun applyStaticLockScreenWallpaper(context: Context, url: String?) {
        GlobalScope.launch(Dispatchers.IO) { setLockResult(context, load(url)) }
    }

    fun applyStaticDesktopWallpaper(context: Context, bitmap: Bitmap) {
        GlobalScope.launch(Dispatchers.IO) { setDesktop(context, bitmap) }
    }

    fun applyStaticDesktopWallpaper(context: Context, url: String?) {
        GlobalScope.launch(Dispatchers.IO) { setDesktopResult(context, load(url)) }
    }

    fun applyStaticWallpaper(context: Context, bitmap: Bitmap) {
        GlobalScope.launch(Dispatchers.IO) { setBoth(context, bitmap) }
    }

    fun applyStaticWallpaper(context: Context, url: String?) {
        GlobalScope.launch(Dispatchers.IO) { setBothResult(context, load(url)) }
    }

    // A blank url gives null, which the result functions report as a failure.
    private fun load(url: String?): Bitmap? =
        if (url.isNullOrBlank()) null else ImageUtil.loadBitmapWithFresco(formatUri(url))
}
