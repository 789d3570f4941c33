/*
 * Three permission outcomes, with an entries list built once from values() at class load and
 * returned by getEntries().
 */
package com.calnevia.wallpaper.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionEvent {
  GRANT, DENIED, PERMANENT_DENIED;

  private static final EnumEntries<PermissionEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<PermissionEvent> getEntries() {
    return $ENTRIES;
  }
}
