/*
 * Handles the three buttons of the tomato-clock settings screen, chosen by the action code. Code 0
 * closes the screen, and 1 reads, checks and stores the form. Any other value stores the default
 * settings and loads them back into the form. Both storing paths pass a TomatoClockSettings to
 * x5.e().g and write the resulting string under the same preference key, "tomato_clock_settings".
 */
package app.tomato.ui

import android.view.View
import com.calnevia.wallpaper.tomatoclock.TomatoClockSettings
import com.calnevia.wallpaper.tomatoclock.TomatoClockSettingsActivity
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil

/**
 * 番茄钟设置Activity的点击监听
 */
class TomatoSettingsClickListener(
    private val activity: TomatoClockSettingsActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // 返回按钮
                activity.finish()
            }
            1 -> { // 保存设置
                try {
                    // A blank or non-numeric field falls back to its default before checking, so
                    // an empty work field saves 25. A number typed in is checked as is, so "0" or
                    // "90" is rejected below.
                    val workTime = activity.binding.etWorkDuration.text.toString().toIntOrNull() ?: 25
                    val shortBreakTime = activity.binding.etShortBreakDuration.text.toString().toIntOrNull() ?: 5
                    val longBreakTime = activity.binding.etLongBreakDuration.text.toString().toIntOrNull() ?: 15
                    val longBreakInterval = activity.binding.etLongBreakInterval.text.toString().toIntOrNull() ?: 4

                    // 验证输入
                    if (workTime < 1 || workTime > 60) {
                        ToastUtil.showShort("工作时间必须在1-60分钟之间")
                        return
                    }
                    if (shortBreakTime < 1 || shortBreakTime > 30) {
                        ToastUtil.showShort("短休息时间必须在1-30分钟之间")
                        return
                    }
                    if (longBreakTime < 1 || longBreakTime > 60) {
                        ToastUtil.showShort("长休息时间必须在1-60分钟之间")
                        return
                    }
                    if (longBreakInterval < 1 || longBreakInterval > 10) {
                        ToastUtil.showShort("长休息间隔必须在1-10之间")
                        return
                    }

                    // The radio buttons are tested in order and the first checked one wins; with
                    // none checked the theme is "default".
                    val theme = when {
                        activity.binding.rbThemeDefault.isChecked -> "default"
                        activity.binding.rbThemeDark.isChecked -> "dark"
                        activity.binding.rbThemeColorful.isChecked -> "colorful"
                        else -> "default"
                    }

                    // As with the theme, the first checked sound wins, and "none" is used when
                    // nothing is checked.
                    val backgroundSound = when {
                        activity.binding.rbSoundNone.isChecked -> "none"
                        activity.binding.rbSoundRain.isChecked -> "rain"
                        activity.binding.rbSoundForest.isChecked -> "forest"
                        activity.binding.rbSoundOcean.isChecked -> "ocean"
                        else -> "none"
                    }

                    val settings = TomatoClockSettings(
                        workDuration = workTime,
                        shortBreakDuration = shortBreakTime,
                        longBreakDuration = longBreakTime,
                        longBreakInterval = longBreakInterval,
                        autoStartBreak = activity.binding.switchAutoStartBreak.isChecked,
                        autoStartWork = activity.binding.switchAutoStartWork.isChecked,
                        longBreakEnabled = activity.binding.switchLongBreakEnabled.isChecked,
                        autoSwitchBg = activity.binding.switchAutoSwitchBg.isChecked,
                        backgroundSound = backgroundSound,
                        theme = theme
                    )

                    // 保存设置
                    val json = x5.e().g(settings)
                    SPUtil.putString("tomato_clock_settings", json)

                    ToastUtil.showShort("设置已保存")

                    // The screen closes only after the write; any exception thrown above skips
                    // this and shows its message in the toast instead.
                    activity.finish()
                } catch (e: Exception) {
                    // If the exception has no message, the template prints "null".
                    ToastUtil.showShort("保存设置失败：${e.message}")
                }
            }
            else -> { // 重置为默认
                // 恢复默认设置
                val defaultSettings = TomatoClockSettings()

                // 保存默认设置
                val json = x5.e().g(defaultSettings)
                // Reset writes the values of the no-argument constructor. It stays on the screen
                // and refills the form so the fields match what was stored.
                SPUtil.putString("tomato_clock_settings", json)

                // 更新UI
                activity.applySettings(defaultSettings)
                ToastUtil.showShort("设置已重置为默认值")
            }
        }
    }
}
