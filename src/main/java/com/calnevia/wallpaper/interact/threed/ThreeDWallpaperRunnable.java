/*
 * Runnable that calls into ThreeDWallpaperEngine by mode: 0 starts the render thread, while 1 and
 * any other value call loadWallpaperImages.
 */
package com.calnevia.wallpaper.interact.threed;

public final class ThreeDWallpaperRunnable implements Runnable {
   public final int mode;
   public final ThirdWallpaperService.ThreeDWallpaperEngine engine;

   public ThreeDWallpaperRunnable(ThirdWallpaperService.ThreeDWallpaperEngine engine, int mode) {
      this.mode = mode;
      this.engine = engine;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.engine.startRenderThread();
         return;
      // Mode 1 and the default branch make the same call, so mode 2 behaves exactly like 1.
      case 1:
         this.engine.loadWallpaperImages();
         return;
      default:
         this.engine.loadWallpaperImages();
      }
   }
}
