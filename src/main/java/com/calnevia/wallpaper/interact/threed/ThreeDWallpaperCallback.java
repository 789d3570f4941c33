/*
 * Passes a String value to ThreeDWallpaperEngine: mode 0 to loadBackgroundImage, any other mode to
 * loadForegroundImage, returning Unit for Kotlin-style callbacks.
 */
package com.calnevia.wallpaper.interact.threed;

import app.callback2.l_2;
import kotlin.Unit;

public final class ThreeDWallpaperCallback implements l_2 {
   public final int mode;
   public final ThirdWallpaperService.ThreeDWallpaperEngine engine;

   public ThreeDWallpaperCallback(ThirdWallpaperService.ThreeDWallpaperEngine engine, int mode) {
      this.mode = mode;
      this.engine = engine;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.mode) {
      case 0:
         // The value is cast to String; another type throws ClassCastException, while null passes
         // through.
         this.engine.loadBackgroundImage((String)value);
         return Unit.INSTANCE;
      default:
         this.engine.loadForegroundImage((String)value);
         return Unit.INSTANCE;
      }
   }
}
