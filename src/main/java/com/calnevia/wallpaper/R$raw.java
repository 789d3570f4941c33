/*
 * Holds raw resource IDs, which Resources.openRawResource(id) opens as input streams.
 */
package com.calnevia.wallpaper;

public final class R$raw {
    public static int bg_forest = 2131820544;
    public static int bg_ocean = 2131820545;
    public static int bg_rain = 2131820546;
    public static int clock_1 = 2131820547;

    private R$raw() {
    }
}
