/*
 * Wallpaper service that answers each engine request with a new VideoWallpaperEngine bound to this
 * service.
 */
package com.calnevia.wallpaper.feed.applywallpaper;

import android.service.wallpaper.WallpaperService;

import app.dynamic.VideoWallpaperEngine;

public class DynamicWallpaperService extends WallpaperService {
   @Override
   public final Engine onCreateEngine() {
      return new VideoWallpaperEngine(this);
   }
}
