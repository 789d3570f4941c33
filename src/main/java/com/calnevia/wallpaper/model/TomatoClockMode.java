/*
 * Three timer modes. getEntries returns them as a Kotlin EnumEntries list in declaration order,
 * matching their ordinals.
 */
package com.calnevia.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TomatoClockMode {
    POMODORO,   // 番茄模式
    CUSTOM_TIMER, // 自定义倒计时
    FOCUS_MODE,

    ;
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
