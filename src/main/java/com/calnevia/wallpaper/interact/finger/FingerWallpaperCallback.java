/*
 * Routes a loaded bitmap into FingerWallpaperService.FingerWallpaperEngine: mode 0 hands it to
 * onBackgroundLoaded, any other mode to onThumbLoaded. Unit is returned so it fits Kotlin-style
 * function callbacks.
 */
package com.calnevia.wallpaper.interact.finger;

import android.graphics.Bitmap;

import app.callback2.l_2;
import kotlin.Unit;

/**
 * Bitmap callback for [FingerWallpaperService.FingerWallpaperEngine], dispatching on mode.
 */
public final class FingerWallpaperCallback implements l_2 {
  // region Properties
  public final int mode;
  public final FingerWallpaperService.FingerWallpaperEngine engine;
  // endregion

  // region Lifecycle
  public FingerWallpaperCallback(FingerWallpaperService.FingerWallpaperEngine engine, int mode) {
    this.mode = mode;
    this.engine = engine;
  }
  // endregion

  // region Callback
  @Override
  public final Object invoke(Object value) {
    // Any mode other than 0 takes the default branch, so 1 and 7 both reach onThumbLoaded.
    switch (mode) {
      case 0:
        // The cast is unchecked: a non-Bitmap value throws ClassCastException, while null passes
        // through.
        engine.onBackgroundLoaded((Bitmap) value);
        return Unit.INSTANCE;
      default:
        engine.onThumbLoaded((Bitmap) value);
        return Unit.INSTANCE;
    }
  }
  // endregion
}
