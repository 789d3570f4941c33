package com.calnevia.wallpaper.dialog;

import android.view.View;

/** Click listener for [ShortcutPermissionDialog], dispatching on mode. */
public final class ShortcutPermissionClickListener implements View.OnClickListener {
  // region Properties
  public final int mode;
  public final ShortcutPermissionDialog dialog;
  // endregion

  // region Lifecycle
  public ShortcutPermissionClickListener(ShortcutPermissionDialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }
  // endregion

  // region Listener
  @Override
  public final void onClick(View view) {
    // Mode 0 is don't-show-again and any other mode counts as granted. Opening settings is
    // dispatched from SlideshowIntervalClickListener, not here.
    switch (mode) {
      case 0:
        dialog.onDontShowAgainClick(view);
        break;
      default:
        dialog.onGrantedClick(view);
        break;
    }
  }
  // endregion
}
