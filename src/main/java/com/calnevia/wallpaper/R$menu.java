/*
 * Holds the single menu resource ID, which is passed to MenuInflater.inflate.
 */
package com.calnevia.wallpaper;

public final class R$menu {
    public static int fingertip_menu = 2131689472;

    private R$menu() {
    }
}
