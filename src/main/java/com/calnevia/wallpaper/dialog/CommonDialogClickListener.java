package com.calnevia.wallpaper.dialog;

import android.view.View;

/** Click listener for [CommonDialog], dispatching on mode. */
public final class CommonDialogClickListener implements View.OnClickListener {
  // region Properties
  public final int mode;
  public final CommonDialog dialog;
  // endregion

  // region Lifecycle
  public CommonDialogClickListener(CommonDialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }
  // endregion

  // region Listener
  @Override
  public final void onClick(View view) {
    // Here mode 0 is cancel and anything else is OK, the opposite mapping from
    // CommonDialogActionListener.
    switch (mode) {
      case 0:
        dialog.dismiss();
        break;
      default:
        dialog.dismiss();
        break;
    }
  }
  // endregion
}
