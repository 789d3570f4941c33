/*
 * Declares the exam countdown wallpaper as a DraraNixDayByDayService subclass whose overrides
 * return its own data key, preference file name, log tag and default text; newInstance starts it
 * with a list of WallpaperItemModel.
 */
package com.calnevia.wallpaper.service

import android.content.Context

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

import app.common.AppContextHolder

class ExamCountDownService : DraraNixDayByDayService() {

	override fun getServiceDataKey(): String = EXAM_COUNT_DOWN_SERVICE_DATA

	override fun getSharedPreferencesName(): String = "exam_count_down_wallpaper"

	override fun getLogTag(): String = TAG

	/**
	 * The title is read from app resources through AppContextHolder, not through this service's
	 * own context.
	 */
	override fun getDefaultWallpaperText(): String {
		return AppContextHolder.getAppContext().getString(R.string.wallpaper_pkg_exam_count_down_title)
	}

	companion object {
		private const val TAG = "ExamCountDownService"
		const val EXAM_COUNT_DOWN_SERVICE_DATA = "exam_count_down_service_data"

		/**
		 * 外部调用的实例化方法
		 */
		fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
			WallpaperDynamicUtil.startDynamicWallpaperService(
				context,
				ExamCountDownService::class.java,
				EXAM_COUNT_DOWN_SERVICE_DATA,
				wallpaperList
			)
		}
	}
}
