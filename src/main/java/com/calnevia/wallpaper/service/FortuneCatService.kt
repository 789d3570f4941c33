/*
 * Declares the fortune cat wallpaper as a DraraNixDayByDayService subclass whose overrides return
 * its own data key, preference file name, log tag and resource title; newInstance starts it with a
 * list of WallpaperItemModel.
 */
package com.calnevia.wallpaper.service

import android.content.Context

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

import app.common.AppContextHolder

class FortuneCatService : DraraNixDayByDayService() {

	override fun getServiceDataKey(): String = FORTUNE_CAT_SERVICE_DATA

	override fun getSharedPreferencesName(): String = "fortune_cat_wallpaper"

	override fun getLogTag(): String = TAG

	override fun getDefaultWallpaperText(): String {
		return AppContextHolder.getAppContext().getString(R.string.wallpaper_pkg_fortune_title)
	}

	companion object {
		private const val TAG = "FortuneCatService"
		const val FORTUNE_CAT_SERVICE_DATA = "fortune_cat_service_data"

		/**
		 * 外部调用的实例化方法
		 */
		fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
			// The key passed here, FORTUNE_CAT_SERVICE_DATA, is the same value that
			// getServiceDataKey returns.
			WallpaperDynamicUtil.startDynamicWallpaperService(
				context,
				FortuneCatService::class.java,
				FORTUNE_CAT_SERVICE_DATA,
				wallpaperList
			)
		}
	}
}
