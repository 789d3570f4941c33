package com.calnevia.wallpaper.event;

import kotlin.enums.a_2;

public enum PermissionEvent {
  GRANT, DENIED, PERMANENT_DENIED;

  /**
   * This is built once from values() and returned by every getEntries call.
   */
  private static final ta.a_2 $ENTRIES = a_2.a(values());

  public static ta.a_2 getEntries() {
    return $ENTRIES;
  }
}
