/*
 * Handles taps on the wallpaper pack detail screen: ACTION_BACK finishes the activity, and any
 * other action starts the matching pack config's service with the activity's wallpaper list,
 * ignoring the tap if list, intent data or type is missing.
 */
package app.draranix

import android.view.View

import com.calnevia.wallpaper.draranix.workweek.DraraNixDetailActivity

import wallpaper.pack.DraraNixConfigs

/**
 * 壁纸包详情页点击事件
 */
class DraraNixClickListener(
    val activity: DraraNixDetailActivity,
    val action: Int
) : View.OnClickListener {

    companion object {
        // 返回
        const val ACTION_BACK = 0
    }

    override fun onClick(v: View?) {
        when (action) {
            ACTION_BACK -> {
                activity.finish()
            }

            else -> {
                val wallpapers = activity.wallpaperList ?: return
                val data = activity.intentData ?: return
                val packageType = data.draraNixType ?: return

                // 获取指定类型的壁纸包配置。
                val pkgConfig = DraraNixConfigs.configs.find {
                    // Identity comparison, not equals; if no config matches, nothing starts.
                    it.packageType === packageType
                }

                pkgConfig?.serviceStarter(activity, wallpapers)
            }
        }
    }
}
