/*
 * Keeps the settings and last-fired times for two reminders, one for continuous usage and one for
 * drinking water, as an immutable Parcelable value. shouldShowUsageReminder compares a usage time
 * supplied by the caller with the threshold. shouldShowWaterReminder compares the wall clock with
 * lastWaterReminderTime. No field changes in place, so after a reminder fires the caller must keep
 * the copy returned by updateLastReminderTimes. The CREATOR reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

/**
 * 健康提醒数据模型
 * 包含使用时长提醒和喝水提醒等相关设置
 */
data class MelriLiaData(
    // 使用时长提醒相关
    val isUsageReminderEnabled: Boolean = true,
    val usageReminderThreshold: Long = DEFAULT_USAGE_THRESHOLD, // 默认30分钟
    val usageReminderMessage: String = DEFAULT_USAGE_MESSAGE,
    
    // 喝水提醒相关
    val isWaterReminderEnabled: Boolean = true,
    val waterReminderInterval: Long = DEFAULT_WATER_INTERVAL, // 默认1小时
    val waterReminderMessage: String = DEFAULT_WATER_MESSAGE,
    
    // 通用设置
    val showHighlight: Boolean = true, // 是否显示高亮提醒
    val lastWaterReminderTime: Long = 0L, // 上次喝水提醒时间
    val lastUsageReminderTime: Long = 0L  // 上次使用时长提醒时间
    
) : Parcelable {
    
    companion object {
        /**
         * Both durations are in milliseconds: 1800000 ms is 30 minutes and 3600000 ms is 60
         * minutes.
         */
        const val DEFAULT_USAGE_THRESHOLD = 1800000L // 30分钟
        const val DEFAULT_WATER_INTERVAL = 3600000L // 1小时
        /**
         * getUsageReminderMessage fills the %d placeholder with a plain text replace, not
         * String.format.
         */
        const val DEFAULT_USAGE_MESSAGE = "连续使用已超过%d分钟，请注意保护视力健康"
        const val DEFAULT_WATER_MESSAGE = "该喝水啦！💧 保持水分补充，健康每一天"
        
        @JvmField
        val CREATOR: Parcelable.Creator<MelriLiaData> = object : Parcelable.Creator<MelriLiaData> {
            override fun createFromParcel(parcel: Parcel) = MelriLiaData(
                isUsageReminderEnabled = parcel.readInt() != 0,
                usageReminderThreshold = parcel.readLong(),
                usageReminderMessage = parcel.readString()!!,

                isWaterReminderEnabled = parcel.readInt() != 0,
                waterReminderInterval = parcel.readLong(),
                waterReminderMessage = parcel.readString()!!,

                showHighlight = parcel.readInt() != 0,
                lastWaterReminderTime = parcel.readLong(),
                lastUsageReminderTime = parcel.readLong()
            )
            override fun newArray(size: Int): Array<MelriLiaData?> = arrayOfNulls(size)
        }
    }
    
    /**
     * 获取格式化的使用时长提醒消息（以提醒阈值的分钟数填充占位符）
     */
    fun getUsageReminderMessage(usageTime: Long): String {
        // The usageTime argument is not used. The number shown is the threshold in whole minutes,
        // so the default 1800000 / 60000 gives 30, and integer division makes 90000 ms show 1.
        return usageReminderMessage.replace("%d",
            (usageReminderThreshold / 60000L).toString())
    }
    
    /**
     * 是否应该显示使用时长提醒
     */
    fun shouldShowUsageReminder(usageTime: Long): Boolean {
        if (!isUsageReminderEnabled) {
            Log.d("MelriLiaData", "使用时长提醒已禁用")
            return false
        }
        
        // A usage time exactly equal to the threshold counts as reached.
        if (usageTime < usageReminderThreshold) {
            Log.d("MelriLiaData", "使用时长未达到阈值: ${usageTime}ms < ${usageReminderThreshold}ms")
            return false
        }

        Log.d("MelriLiaData", "使用时长已超过阈值: ${usageTime}ms >= ${usageReminderThreshold}ms，显示提醒")
        return true
    }
    
    /**
     * 是否应该显示喝水提醒
     */
    fun shouldShowWaterReminder(): Boolean {
        if (!isWaterReminderEnabled) {
            Log.d("MelriLiaData", "喝水提醒已禁用")
            return false
        }
        
        val currentTime = System.currentTimeMillis()
        // While lastWaterReminderTime is still 0, this difference is the whole epoch time, so the
        // first check passes whenever the reminder is enabled.
        val timeSinceLastReminder = currentTime - lastWaterReminderTime

        Log.d("MelriLiaData", "检查喝水提醒: 距离上次提醒=${timeSinceLastReminder}ms, 间隔=${waterReminderInterval}ms")
        
        return timeSinceLastReminder >= waterReminderInterval
    }
    
    /**
     * 更新最后提醒时间
     */
    fun updateLastReminderTimes(
        updateUsageTime: Boolean = false,
        updateWaterTime: Boolean = false
    ): MelriLiaData {
        val currentTime = System.currentTimeMillis()
        // Every other field is copied unchanged. Both flags default to false, so a call with no
        // arguments returns an equal value.
        return this.copy(
            lastUsageReminderTime = if (updateUsageTime) currentTime else this.lastUsageReminderTime,
            lastWaterReminderTime = if (updateWaterTime) currentTime else this.lastWaterReminderTime
        )
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isUsageReminderEnabled) 1 else 0)
        dest.writeLong(usageReminderThreshold)
        dest.writeString(usageReminderMessage)
        
        dest.writeInt(if (isWaterReminderEnabled) 1 else 0)
        dest.writeLong(waterReminderInterval)
        dest.writeString(waterReminderMessage)
        
        dest.writeInt(if (showHighlight) 1 else 0)
        dest.writeLong(lastWaterReminderTime)
        dest.writeLong(lastUsageReminderTime)
    }
}
