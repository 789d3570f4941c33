package com.calnevia.wallpaper.dialog;

import android.view.View;

import app.callback2.a_2;

/** Click listener for [CommonDialog] that also receives a callback, dispatching on mode. */
public final class CommonDialogActionListener implements View.OnClickListener {
  // region Properties
  public final int mode;
  public final a_2 listener;
  public final CommonDialog dialog;
  // endregion

  // region Lifecycle
  public CommonDialogActionListener(a_2 listener, CommonDialog dialog, int mode) {
    this.mode = mode;
    this.listener = listener;
    this.dialog = dialog;
  }
  // endregion

  // region Listener
  @Override
  public final void onClick(View view) {
    // Mode 0 runs the OK path and every other mode runs cancel. This is the reverse of
    // CommonDialogClickListener, where 0 means cancel.
    switch (this.mode) {
      case 0:
        this.dialog.invokeOkListener(this.listener, view);
        return;
      default:
        this.dialog.invokeCancelListener(this.listener, view);
        return;
    }
  }
  // endregion
}
