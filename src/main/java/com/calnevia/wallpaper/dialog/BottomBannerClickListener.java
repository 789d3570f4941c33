package com.calnevia.wallpaper.dialog;

import android.view.View;

/** Click listener for [BottomBannerDialog], dispatching on mode. */
public final class BottomBannerClickListener implements View.OnClickListener {
  // region Properties
  public final int mode;
  public final com.calnevia.wallpaper.dialog.BottomBannerDialog dialog;
  // endregion

  // region Lifecycle
  public BottomBannerClickListener(com.calnevia.wallpaper.dialog.BottomBannerDialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }
  // endregion

  // region Listener
  @Override
  public final void onClick(View view) {
    // Mode 0 and 1 select the left image and right text handlers. Any other value, not only 2,
    // falls through to the right image handler.
    switch (mode) {
      case 0:
        dialog.handleLeftImageClick(view);
        break;
      case 1:
        dialog.handleRightTextClick(view);
        break;
      default:
        dialog.handleRightImageClick(view);
        break;
    }
  }
  // endregion
}
