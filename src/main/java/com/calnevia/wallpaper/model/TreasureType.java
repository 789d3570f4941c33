/*
 * Nineteen feature kinds. getEntries returns a Kotlin EnumEntries list built once from values()
 * and ordered as declared, so inserting or moving a constant shifts the later ordinals.
 */
package com.calnevia.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TreasureType {
    WALLPAPER_LOCAL,
    APP_LOGO,
    ROLL_SUBTITLE,
    PROFILE_IMAGE,
    SPLIT_SCREEN,
    AIGC,
    WIDGETS,
    VR,
    COMPASS,
    MEASURE,
    USE_DURATION,
    TODO_LIST,
    SLIDESHOW,
    ANIMATION,
    FINGERTIP,
    COUNTDOWN,
    STUDY_PLAN,
    TOMATO_CLOCK,
    DAILY_SENTENCE;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
