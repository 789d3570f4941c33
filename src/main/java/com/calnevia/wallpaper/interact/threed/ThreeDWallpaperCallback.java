package com.calnevia.wallpaper.interact.threed;

import app.callback2.l_2;

public final class ThreeDWallpaperCallback implements l_2 {
   public final int mode;
   public final ThirdWallpaperService.ThreeDWallpaperEngine engine;

   public ThreeDWallpaperCallback(ThirdWallpaperService.ThreeDWallpaperEngine engine, int mode) {
      this.mode = mode;
      this.engine = engine;
   }

   @Override
   public final Object invoke(Object value) {
      // The value is cast to String, so it must be a String or null. Mode 0 loads the background,
      // other modes the foreground.
      switch(this.mode) {
      case 0:
         return ThirdWallpaperService.ThreeDWallpaperEngine.loadBackgroundImage(this.engine, (String)value);
      default:
         return ThirdWallpaperService.ThreeDWallpaperEngine.loadForegroundImage(this.engine, (String)value);
      }
   }
}
