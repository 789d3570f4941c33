/*
 * Supplies the fixed type string "interact" to the shared WallpaperFragment base, adding no other
 * behaviour.
 */
package com.calnevia.wallpaper.wallpaper.interact;

import com.calnevia.wallpaper.wallpaper.WallpaperFragment;

/**
 * 交互式壁纸Fragment
 */
public final class InteractWallpaperFragment extends WallpaperFragment {
    
    @Override
    public final String getWallpaperType() {
        return "interact";
    }
}
