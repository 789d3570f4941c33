/*
 * Runs another variant of the DraraNixDayByDayService wallpaper and supplies its log tag,
 * preferences file name, data key and title resource. newInstance starts the service with
 * WEEK_PROGRESS_SERVICE_DATA, the same constant that getServiceDataKey returns, so the start key
 * and the read key cannot drift apart.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

class WeekProgressService : DraraNixDayByDayService() {
    companion object {
        private const val TAG = "WeekProgressService"
        const val WEEK_PROGRESS_SERVICE_DATA = "week_progress_service_data"

        fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
            WallpaperDynamicUtil.startDynamicWallpaperService(
                context,
                WeekProgressService::class.java,
                WEEK_PROGRESS_SERVICE_DATA,
                wallpaperList,
            )
        }
    }

    override fun getLogTag(): String = TAG
    /**
     * This name differs from PackageCureService's "package_cure_wallpaper", so each variant uses
     * its own preferences file.
     */
    override fun getSharedPreferencesName(): String = "week_progress_wallpaper"
    override fun getServiceDataKey(): String = WEEK_PROGRESS_SERVICE_DATA
    /**
     * The title is looked up through the application context on each call, not cached.
     */
    override fun getDefaultWallpaperText(): String = AppContextHolder.getAppContext().getString(R.string.wallpaper_pkg_week_progress_title)
}
