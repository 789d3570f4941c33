/*
 * Enumerates eight kinds. getEntries exposes them as a Kotlin EnumEntries list in declaration
 * order, so reordering the constants changes that order and their ordinals.
 */
package com.calnevia.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DraraNixType {
    WORK_WEEK,
    EXAM_COUNT_DOWN,
    CURE,
    WORKPLACE_MAGIC,
    FORTUNE_CAT,
    WORKPLACE_TRUTH,
    WEEK_PROGRESS,
    DAY_TIME;


    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
