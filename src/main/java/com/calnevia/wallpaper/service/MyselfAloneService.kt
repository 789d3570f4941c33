/*
 * Starts and configures one dynamic wallpaper service. newInstance hands the wallpaper list to
 * WallpaperDynamicUtil under MYSELF_ALONE_SERVICE_DATA, and getServiceDataKey returns that same
 * key so the inherited service code can find the list again.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import app.common.AppContextHolder

/**
 * Only supplies its own preferences name, log tag, data key and default text to
 * DraraNixDayByDayService.
 */
class MyselfAloneService: DraraNixDayByDayService() {
    companion object{
        private const val TAG = "MyselfAloneService"
        const val MYSELF_ALONE_SERVICE_DATA = "myself_alone_service_data"
        fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>){
            WallpaperDynamicUtil.startDynamicWallpaperService(context, MyselfAloneService::class.java, MYSELF_ALONE_SERVICE_DATA, wallpaperList)
        }
    }

    override fun getSharedPreferencesName(): String {
        return "myself_alone_wallpaper"
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun getServiceDataKey(): String {
        return MYSELF_ALONE_SERVICE_DATA
    }

    override fun getDefaultWallpaperText(): String {
        // Resolved from the application-wide context on each call, so the text comes from string
        // resources rather than being stored.
        return AppContextHolder.getContext().getString(R.string.wallpaper_pkg_alone_title)
    }
}
