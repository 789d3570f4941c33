/*
 * Routes a loaded bitmap into GravityWallpaperService.GravityWallpaperEngine: mode 0 to
 * onBackgroundImageLoaded, any other mode to onForegroundImageLoaded. Unit is returned so it fits
 * Kotlin-style function callbacks.
 */
package com.calnevia.wallpaper.interact.gravity;

import android.graphics.Bitmap;

import app.callback2.l_2;
import kotlin.Unit;

/**
 * Bitmap callback for [GravityWallpaperService.GravityWallpaperEngine], dispatching on mode.
 */
public final class GravityWallpaperCallback implements l_2 {
  // region Properties
  public final int mode;
  public final GravityWallpaperService.GravityWallpaperEngine engine;
  // endregion

  // region Lifecycle
  public GravityWallpaperCallback(GravityWallpaperService.GravityWallpaperEngine engine, int mode) {
    this.mode = mode;
    this.engine = engine;
  }
  // endregion

  // region Callback
  @Override
  public final Object invoke(Object value) {
    // Only 0 is tested; every other mode, such as 1 or 5, ends in the foreground branch.
    switch (mode) {
      case 0:
        // The same engine is passed both as receiver and as first argument; a non-Bitmap value
        // throws ClassCastException here.
        engine.onBackgroundImageLoaded(engine, (Bitmap) value);
        return Unit.INSTANCE;
      default:
        engine.onForegroundImageLoaded(engine, (Bitmap) value);
        return Unit.INSTANCE;
    }
  }
  // endregion
}
