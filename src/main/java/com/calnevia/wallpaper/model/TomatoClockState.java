/*
 * Five states of the tomato clock. getEntries returns them as a Kotlin EnumEntries list built once
 * from values(), in declaration order.
 */
package com.calnevia.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TomatoClockState {
    IDLE,       // 空闲状态
    WORKING,    // 工作中
    SHORT_BREAK, // 短时间休息
    LONG_BREAK, // 长时间休息
    PAUSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
