package app.feed.detail;

import com.calnevia.wallpaper.event.PermissionEvent;

/**
 * Maps each PermissionEvent ordinal to its branch number in a when: 1 grant, 2 denied, 3
 * permanently denied.
 */
public final class PermissionSwitchMap {
    public static final int[] $SwitchMap$com$pure$wallpaper$event$PermissionEvent = new int[PermissionEvent.values().length];

    static {
        $SwitchMap$com$pure$wallpaper$event$PermissionEvent[PermissionEvent.GRANT.ordinal()] = 1;
        $SwitchMap$com$pure$wallpaper$event$PermissionEvent[PermissionEvent.DENIED.ordinal()] = 2;
        $SwitchMap$com$pure$wallpaper$event$PermissionEvent[PermissionEvent.PERMANENT_DENIED.ordinal()] = 3;
    }
}
