/*
 * Shows the health reminder settings. It loads MelriLiaData from the "extra_health_data" intent
 * extra or, when that is absent, from MelriLiaPreferences, then looks up the views, attaches
 * listeners and fills the views from reminderData. Each listener gets this activity and an index:
 * 0 for the usage group, 1 for the water group and 2 for the highlight switch, while the save and
 * cancel buttons use 0 and 1. Listeners are attached before binding, so setting checked states and
 * progress during binding can already reach them.
 */
package com.calnevia.wallpaper.durationwallpaper

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import app.melrilia.MelriLiaSeekListener
import app.melrilia.ReminderButtonListener
import app.melrilia.ReminderFocusListener
import app.melrilia.ReminderSwitchListener

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.model.MelriLiaData
import com.calnevia.wallpaper.utils.MelriLiaPreferences

/**
 * 健康提醒设置界面
 *
 * 提供 UI 界面让用户配置使用时长提醒和喝水提醒参数
 */
class MelriLiaSettingsActivity : BaseActivity() {

    companion object {
        private val TAG_HEALTH_SETTINGS = "MelriLiaSettingsActivity"

        /**
         * Milliseconds per minute; stored durations are in milliseconds and are divided by this
         * value.
         */
        private val MILLIS_TO_MINUTES = 60000L

        @JvmStatic
        fun formatMinutes(minutes: Long): String {
            // The argument is treated as milliseconds despite its name: 1,800,000 gives 30, which
            // is shown as "30分钟".
            val result = minutes / MILLIS_TO_MINUTES
            return "${result}分钟"
        }
    }

    // UI 组件
    lateinit var waterReminderSwitch: Switch
    lateinit var waterIntervalSeekBar: SeekBar
    lateinit var waterIntervalTV: TextView
    lateinit var waterMessageEditText: EditText
    lateinit var usageReminderSwitch: Switch
    lateinit var usageThresholdSeekBar: SeekBar
    lateinit var usageThresholdTV: TextView
    lateinit var usageMessageEditText: EditText
    lateinit var showHighlightSwitch: Switch
    lateinit var saveBtn: Button
    lateinit var cancelBtn: Button

    // 数据状态
    var reminderData: MelriLiaData = MelriLiaData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_reminder_settings)

        // 加载设置数据
        reminderData = intent.getParcelableExtra<MelriLiaData>("extra_health_data")
            ?.also {
                // Runs only when the extra is present; otherwise the elvis branch loads from
                // preferences, and its also logs only in that fallback case.
                Log.d(TAG_HEALTH_SETTINGS, "使用传入的健康提醒数据")
            }
            ?: MelriLiaPreferences.loadMelriLiaData(this)
            .also {
                Log.d(TAG_HEALTH_SETTINGS, "从持久化存储加载健康提醒设置")
            }

        // 初始化 UI 组件
        usageReminderSwitch = findViewById(R.id.usageReminderSwitch)
        usageThresholdSeekBar = findViewById(R.id.usageThresholdSeekBar)
        usageThresholdTV = findViewById(R.id.usageThresholdTV)
        usageMessageEditText = findViewById(R.id.usageMessageEditText)

        // 水分提醒设置
        waterReminderSwitch = findViewById(R.id.waterReminderSwitch)
        waterIntervalSeekBar = findViewById(R.id.waterIntervalSeekBar)
        waterIntervalTV = findViewById(R.id.waterIntervalTV)
        waterMessageEditText = findViewById(R.id.waterMessageEditText)

        // 显示高亮设置
        showHighlightSwitch = findViewById(R.id.showHighlightSwitch)

        saveBtn = findViewById(R.id.saveBtn)
        cancelBtn = findViewById(R.id.cancelBtn)

        // Index 0 ties these three listeners to the usage-time controls.
        usageReminderSwitch.setOnCheckedChangeListener(
            ReminderSwitchListener(this, 0)
        )
        usageThresholdSeekBar.setOnSeekBarChangeListener(
            MelriLiaSeekListener(this, 0)
        )
        usageMessageEditText.setOnFocusChangeListener(
            ReminderFocusListener(this, 0)
        )

        waterReminderSwitch.setOnCheckedChangeListener(
            ReminderSwitchListener(this, 1)
        )
        waterIntervalSeekBar.setOnSeekBarChangeListener(
            MelriLiaSeekListener(this, 1)
        )
        waterMessageEditText.setOnFocusChangeListener(
            ReminderFocusListener(this, 1)
        )
        showHighlightSwitch.setOnCheckedChangeListener(
            ReminderSwitchListener(this, 2)
        )

        saveBtn.setOnClickListener(
            ReminderButtonListener(this, 0)
        )
        cancelBtn.setOnClickListener(
            ReminderButtonListener(this, 1)
        )

        // 绑定 UI
        bindUsageReminder()
        bindWaterReminder()
        // The highlight switch has no dependent controls, so only its checked state is set.
        showHighlightSwitch.isChecked = reminderData.showHighlight
    }

    /**
     * 初始化使用时长提醒的 UI
     */
    fun bindUsageReminder() {
        usageReminderSwitch.isChecked = reminderData.isUsageReminderEnabled
        // Maps the threshold to 5-minute steps that start at 15: 30 minutes gives (30-15)/5 = 3.
        // The clamp to 0..9 covers 15 to 60 minutes, so a 10-minute value would give -1 and be
        // clamped to 0.
        val progress = ((reminderData.usageReminderThreshold / MILLIS_TO_MINUTES - 15) / 5).toInt()
        usageThresholdSeekBar.progress = progress.coerceIn(0, 9)
        usageThresholdSeekBar.isEnabled = true
        usageThresholdTV.text = formatMinutes(reminderData.usageReminderThreshold)
        usageMessageEditText.setText(reminderData.usageReminderMessage)
        // The seek bar and message field follow the switch, so a disabled reminder leaves them
        // uneditable.
        usageThresholdSeekBar.isEnabled = reminderData.isUsageReminderEnabled
        usageMessageEditText.isEnabled = reminderData.isUsageReminderEnabled
    }

    /**
     * 初始化喝水提醒的 UI
     */
    fun bindWaterReminder() {
        waterReminderSwitch.isChecked = reminderData.isWaterReminderEnabled
        // Maps the interval to 30-minute steps that start at 30: 90 minutes gives 3 - 1 = 2.
        // Integer division sends 45 minutes to step 0, and the clamp to 0..7 covers 30 to 240
        // minutes.
        val progress = ((reminderData.waterReminderInterval / (30 * MILLIS_TO_MINUTES)) - 1).toInt()
        waterIntervalSeekBar.progress = progress.coerceIn(0, 7)
        // The label shows the stored value rather than the snapped step, so 45 minutes reads 45
        // even though the bar sits at the 30 step.
        waterIntervalTV.text = formatMinutes(reminderData.waterReminderInterval)
        waterMessageEditText.setText(reminderData.waterReminderMessage)
        waterIntervalSeekBar.isEnabled = reminderData.isWaterReminderEnabled
        waterMessageEditText.isEnabled = reminderData.isWaterReminderEnabled
    }

}
