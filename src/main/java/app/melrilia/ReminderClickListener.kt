/*
 * Handles two clicks on DeviceUseDurationActivity, chosen by type. Type 0 opens
 * MelriLiaSettingsActivity for a result with request code 1001 and passes the current melriLiaData
 * as "extra_health_data". Any other type dismisses the water reminder: it hides its layout, hides
 * the shared warning container unless the usage warning is still showing, then records the water
 * reminder time in both melriLiaData and MelriLiaPreferences.
 */
package app.melrilia

import android.content.Intent
import android.util.Log
import android.view.View
import com.calnevia.wallpaper.durationwallpaper.DeviceUseDurationActivity
import com.calnevia.wallpaper.durationwallpaper.MelriLiaSettingsActivity
import com.calnevia.wallpaper.utils.MelriLiaPreferences

class ReminderClickListener(val activity: DeviceUseDurationActivity,val type: Int) :View.OnClickListener {
    override fun onClick(view: View) {
        when(type){
            0->{
                activity.apply {
                    // 打开健康提醒设置页面
                    val intent = Intent(this, MelriLiaSettingsActivity::class.java)
                    intent.putExtra("extra_health_data", melriLiaData)
                    // The result comes back to this activity's onActivityResult, tagged with
                    // request code 1001.
                    startActivityForResult(intent, 1001)
                }
            }
            else -> {
                activity.apply {
                    // 喝水提醒点击事件
                    waterWarningLayout?.visibility = View.GONE

                    // 检查是否同时满足使用时长提醒可见，如果使用时长提醒不可见，则隐藏整个容器
                    val isUsageWarningVisible =
                        usageWarningLayout?.visibility == View.VISIBLE
                    // A null usageWarningLayout does not equal VISIBLE, so the container is hidden
                    // in that case too; only a showing usage warning keeps it up.
                    if (!isUsageWarningVisible) {
                        warningContainer?.visibility = View.GONE
                    }

                    // 更新喝水提醒的时间戳
                    melriLiaData =
                        melriLiaData.updateLastReminderTimes(
                            updateWaterTime = true
                        )

                    // 保存时间戳
                    MelriLiaPreferences.updateWaterReminderTime(this)

                    Log.d(
                        "DeviceUseDuration",
                        "用户确认喝水提醒，更新时间戳，使用时长提醒可见: $isUsageWarningVisible"
                    )
                }

            }
        }
    }
}
