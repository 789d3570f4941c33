/*
 * One countdown entry whose target date is turned, on each access, into a whole-day distance from
 * today, a short label and a rank. Nothing is cached: daysUntil reads the current clock, so
 * displayText and hasPassed can change between calls and from one day to the next.
 */
package com.calnevia.wallpaper.model

import strings.StringUtils
import java.util.Calendar

data class CountdownModel(
    val id: String = "",
    val name: String = "",
    val targetDate: Long = System.currentTimeMillis(),
    val isEnabled: Boolean = true,
    val isCustom: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Both times are cut to local midnight before subtracting, so the hour of the target is
     * ignored; rounding the division absorbs 23- or 25-hour days. Example: target tomorrow at
     * 08:00 and now 22:00 gives exactly one day, so 1.
     */
    val daysUntil: Int
        get() {
            val today = Calendar.getInstance()
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            
            val target = Calendar.getInstance()
            target.timeInMillis = targetDate
            target.set(Calendar.HOUR_OF_DAY, 0)
            target.set(Calendar.MINUTE, 0)
            target.set(Calendar.SECOND, 0)
            target.set(Calendar.MILLISECOND, 0)
            
            return Math.round((target.timeInMillis - today.timeInMillis) / (24.0 * 60 * 60 * 1000)).toInt()
        }
    
    val displayText: String?
        get() {
            val days = daysUntil
            return when {
                days > 1 -> "${days}天"
                days == 1 -> "明天"
                days == 0 -> "今天"
                else -> null // 过去的倒数日不显示
            }
        }
    
    /**
     * The first matching name wins, ranking the ten fixed names 1 to 10; a custom entry that
     * matches none of them gets 11, and anything else gets 12.
     */
    val priority: Int
        get() {
            return when {
                StringUtils.isSame("春节", name) -> 1
                StringUtils.isSame("元旦", name) -> 2
                StringUtils.isSame("国庆", name) -> 3
                StringUtils.isSame("中秋", name) -> 4
                StringUtils.isSame("端午", name) -> 5
                StringUtils.isSame("清明", name) -> 6
                StringUtils.isSame("劳动", name) -> 7
                StringUtils.isSame("520", name) -> 8
                StringUtils.isSame("情人节", name) -> 9
                StringUtils.isSame("重阳", name) -> 10
                isCustom -> 11
                else -> 12
            }
        }
    
    fun isImportantFestival(): Boolean {
        return StringUtils.isSame("春节", name) || StringUtils.isSame("元旦", name) || StringUtils.isSame("国庆", name)
    }
    
    fun hasPassed(): Boolean {
        return daysUntil < 0
    }
}
