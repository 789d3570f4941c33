/*
 * Wallpaper service that creates a new IslandEngine bound to this service each time the system
 * requests an engine.
 */
package com.calnevia.wallpaper.wallpaper.island;

import android.service.wallpaper.WallpaperService;

public class IslandWallpaperService extends WallpaperService {
    
    @Override
    public final Engine onCreateEngine() {
        return new IslandEngine(this);
    }
}
