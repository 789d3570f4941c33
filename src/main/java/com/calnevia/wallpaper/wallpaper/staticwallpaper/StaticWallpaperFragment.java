package com.calnevia.wallpaper.wallpaper.staticwallpaper;

import com.calnevia.wallpaper.wallpaper.WallpaperFragment;

/**
 * 静态壁纸Fragment
 */
public final class StaticWallpaperFragment extends WallpaperFragment {

    @Override
    public final String getWallpaperType() {
        return "static";
    }
}
