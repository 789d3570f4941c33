package wallpaper.pack

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.DraraNixType

/**
 * 壁纸包列表：每种类型的标题、副标题、图标及其设置服务（WallpaperActionDispatcher 选择器 0–7）
 */
object DraraNixConfigs {
    @JvmField
    val configs = listOf(
        DraraNixConfig(DraraNixType.WORK_WEEK, R.string.wallpaper_pkg_work_week_title, R.string.wallpaper_pkg_work_week_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(5)),
        DraraNixConfig(DraraNixType.EXAM_COUNT_DOWN, R.string.wallpaper_pkg_exam_count_down_title, R.string.wallpaper_pkg_exam_count_down_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(1)),
        DraraNixConfig(DraraNixType.CURE, R.string.wallpaper_pkg_cure_title, R.string.wallpaper_pkg_cure_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(0)),
        DraraNixConfig(DraraNixType.WORKPLACE_MAGIC, R.string.wallpaper_pkg_workplace_title, R.string.wallpaper_pkg_workplace_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(3)),
        DraraNixConfig(DraraNixType.FORTUNE_CAT, R.string.wallpaper_pkg_fortune_title, R.string.wallpaper_pkg_fortune_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(4)),
        DraraNixConfig(DraraNixType.WORKPLACE_TRUTH, R.string.wallpaper_pkg_workplace_truth_title, R.string.wallpaper_pkg_workplace_truth_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(7)),
        DraraNixConfig(DraraNixType.WEEK_PROGRESS, R.string.wallpaper_pkg_week_progress_title, R.string.wallpaper_pkg_week_progress_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(6)),
        DraraNixConfig(DraraNixType.DAY_TIME, R.string.wallpaper_pkg_day_time_title, R.string.wallpaper_pkg_day_time_subtitle, R.drawable.ic_draranix_section, WallpaperActionDispatcher(2))
    )
}
