/*
 * Runs one variant of the DraraNixDayByDayService wallpaper and supplies its log tag, preferences
 * file name, data key and default title text. newInstance passes the list under
 * PACKAGE_CURE_SERVICE_DATA, which is also the key returned by getServiceDataKey, so the two stay
 * tied to one constant.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

class PackageCureService : DraraNixDayByDayService() {
    companion object {
        private const val TAG = "PackageCureService"
        const val PACKAGE_CURE_SERVICE_DATA = "package_cure_service_data"

        fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
            WallpaperDynamicUtil.startDynamicWallpaperService(
                context,
                PackageCureService::class.java,
                PACKAGE_CURE_SERVICE_DATA,
                wallpaperList,
            )
        }
    }

    override fun getLogTag(): String = TAG
    /**
     * This name differs from the one WeekProgressService returns, which keeps the two variants'
     * preferences in separate files.
     */
    override fun getSharedPreferencesName(): String = "package_cure_wallpaper"
    override fun getServiceDataKey(): String = PACKAGE_CURE_SERVICE_DATA
    /**
     * The text is read from resources through the application context each time this is called.
     */
    override fun getDefaultWallpaperText(): String = AppContextHolder.getAppContext().getString(R.string.wallpaper_pkg_cure_title)
}
