/*
 * Configures a daily rotating wallpaper service by supplying the hooks DraraNixDayByDayService
 * asks for: a log tag, a data key, a preferences file name and a fallback text. The companion's
 * newInstance starts it through WallpaperDynamicUtil with the same data key that getServiceDataKey
 * returns.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.main.MainApplication
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

/**
 * 职场真相（WorkplaceTruthService）
 * - 负责日常壁纸轮换展示。
 */
class WorkplaceTruthService : DraraNixDayByDayService() {

    companion object {
        private const val TAG = "WorkplaceTruthService"
        const val WORKPLACE_TRUTH_SERVICE_DATA = "workplace_truth_service_data"

        /**
         * 启动Workplace壁纸服务
         * @param wallpaperList 壁纸列表
         */
        fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
            // The class and key passed here must match getServiceDataKey, since both name
            // WORKPLACE_TRUTH_SERVICE_DATA.
            WallpaperDynamicUtil.startDynamicWallpaperService(context, WorkplaceTruthService::class.java, WORKPLACE_TRUTH_SERVICE_DATA, wallpaperList)
        }
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun getServiceDataKey(): String {
        return WORKPLACE_TRUTH_SERVICE_DATA
    }

    override fun getSharedPreferencesName(): String {
        // Differs from the magic service's name, so the two services keep separate preferences.
        return "workplace_truth_wallpaper"
    }

    override fun getDefaultWallpaperText(): String {
        // Needs MainApplication.instance to be set before this is called.
        return MainApplication.instance.getString(R.string.wallpaper_pkg_workplace_truth_title)
    }
}
