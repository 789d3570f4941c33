/*
 * Supplies the fixed type string "dynamic" to the shared WallpaperFragment base, adding no other
 * behaviour.
 */
package com.calnevia.wallpaper.wallpaper.dynamicwallpaper;

import com.calnevia.wallpaper.wallpaper.WallpaperFragment;

/**
 * 动态壁纸Fragment
 */
public final class DynamicWallpaperFragment extends WallpaperFragment {

    @Override
    public final String getWallpaperType() {
        return "dynamic";
    }
}
