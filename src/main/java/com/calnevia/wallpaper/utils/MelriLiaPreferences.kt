/*
 * Stores health reminder settings, and the last time each reminder fired, in a private
 * SharedPreferences file. loadMelriLiaData reads every key into one MelriLiaData and fills absent
 * keys with defaults. saveMelriLiaData writes all fields back in one edit over the same keys, so
 * the two methods form a round trip. The update methods stamp only their own timestamp key with
 * the current time, and clearSettings removes every key, so the next load returns pure defaults.
 */
package com.calnevia.wallpaper.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.calnevia.wallpaper.model.MelriLiaData

object MelriLiaPreferences {
    private const val PREF_NAME = "health_reminder_preferences"
    private const val KEY_USAGE_REMINDER_ENABLED = "usage_reminder_enabled"
    private const val KEY_USAGE_REMINDER_THRESHOLD = "usage_reminder_threshold"
    private const val KEY_USAGE_REMINDER_MESSAGE = "usage_reminder_message"
    private const val KEY_WATER_REMINDER_ENABLED = "water_reminder_enabled"
    private const val KEY_WATER_REMINDER_INTERVAL = "water_reminder_interval"
    private const val KEY_WATER_REMINDER_MESSAGE = "water_reminder_message"
    private const val KEY_SHOW_HIGHLIGHT = "show_highlight"
    private const val KEY_LAST_WATER_REMINDER_TIME = "last_water_reminder_time"
    private const val KEY_LAST_USAGE_REMINDER_TIME = "last_usage_reminder_time"

    // 默认值常量
    private const val DEFAULT_USAGE_THRESHOLD = 30L * 60L * 1000L // 30分钟
    private const val DEFAULT_WATER_INTERVAL = 60L * 60L * 1000L // 1小时
    /**
     * This is a format template with one integer placeholder, and it is stored and loaded
     * unformatted.
     */
    private const val DEFAULT_USAGE_MESSAGE = "连续使用已超过%d分钟，请注意保护视力健康"
    private const val DEFAULT_WATER_MESSAGE = "该喝水啦！💧 保持水分补充，健康每一天"

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 加载健康提醒数据
     */
    fun loadMelriLiaData(context: Context): MelriLiaData {
        val preferences = getSharedPreferences(context)
        // Both reminders and the highlight default to enabled, and a timestamp that was never
        // written reads as 0L. The elvis fallbacks cover a stored null string, which getString
        // returns in place of the default.
        return MelriLiaData(
            isUsageReminderEnabled = preferences.getBoolean(KEY_USAGE_REMINDER_ENABLED, true),
            usageReminderThreshold = preferences.getLong(KEY_USAGE_REMINDER_THRESHOLD, DEFAULT_USAGE_THRESHOLD),
            usageReminderMessage = preferences.getString(KEY_USAGE_REMINDER_MESSAGE, DEFAULT_USAGE_MESSAGE) ?: DEFAULT_USAGE_MESSAGE,
            isWaterReminderEnabled = preferences.getBoolean(KEY_WATER_REMINDER_ENABLED, true),
            waterReminderInterval = preferences.getLong(KEY_WATER_REMINDER_INTERVAL, DEFAULT_WATER_INTERVAL),
            waterReminderMessage = preferences.getString(KEY_WATER_REMINDER_MESSAGE, DEFAULT_WATER_MESSAGE) ?: DEFAULT_WATER_MESSAGE,
            showHighlight = preferences.getBoolean(KEY_SHOW_HIGHLIGHT, true),
            lastWaterReminderTime = preferences.getLong(KEY_LAST_WATER_REMINDER_TIME, 0L),
            lastUsageReminderTime = preferences.getLong(KEY_LAST_USAGE_REMINDER_TIME, 0L)
        ).also {
            Log.d("MelriLiaPreferences", "加载健康提醒设置: 使用时长阈值=${it.usageReminderThreshold}ms, 喝水间隔=${it.waterReminderInterval}ms")
        }
    }

    /**
     * 保存健康提醒数据
     */
    fun saveMelriLiaData(context: Context, data: MelriLiaData) {
        // apply() commits all nine values together and updates the in-memory copy at once, writing
        // to disk in the background, so a later load in the same process sees them.
        getSharedPreferences(context).edit().apply {
            putBoolean(KEY_USAGE_REMINDER_ENABLED, data.isUsageReminderEnabled)
            putLong(KEY_USAGE_REMINDER_THRESHOLD, data.usageReminderThreshold)
            putString(KEY_USAGE_REMINDER_MESSAGE, data.usageReminderMessage)
            putBoolean(KEY_WATER_REMINDER_ENABLED, data.isWaterReminderEnabled)
            putLong(KEY_WATER_REMINDER_INTERVAL, data.waterReminderInterval)
            putString(KEY_WATER_REMINDER_MESSAGE, data.waterReminderMessage)
            putBoolean(KEY_SHOW_HIGHLIGHT, data.showHighlight)
            putLong(KEY_LAST_WATER_REMINDER_TIME, data.lastWaterReminderTime)
            putLong(KEY_LAST_USAGE_REMINDER_TIME, data.lastUsageReminderTime)
            apply()
        }
        Log.d("MelriLiaPreferences", "保存健康提醒设置: 使用时长阈值=${data.usageReminderThreshold}ms, 喝水间隔=${data.waterReminderInterval}ms")
    }

    /**
     * 更新喝水提醒的最后触发时间
     */
    fun updateWaterReminderTime(context: Context) {
        // saveMelriLiaData also writes this key, so saving a MelriLiaData loaded before this call
        // replaces the new stamp with its older value.
        val currentTime = System.currentTimeMillis()
        getSharedPreferences(context).edit().putLong(KEY_LAST_WATER_REMINDER_TIME, currentTime).apply()
        Log.d("MelriLiaPreferences", "更新喝水提醒时间戳: $currentTime")
    }

    /**
     * 更新使用时长提醒的最后触发时间
     */
    fun updateUsageReminderTime(context: Context) {
        // The same ordering rule as the water stamp holds for this key.
        val currentTime = System.currentTimeMillis()
        getSharedPreferences(context).edit().putLong(KEY_LAST_USAGE_REMINDER_TIME, currentTime).apply()
        Log.d("MelriLiaPreferences", "更新使用时长提醒时间戳: $currentTime")
    }

    /**
     * 清除所有健康提醒设置
     */
    fun clearSettings(context: Context) {
        // This also erases both timestamps, so they read as 0L afterwards.
        getSharedPreferences(context).edit().clear().apply()
        Log.d("MelriLiaPreferences", "清除所有健康提醒设置")
    }
}
