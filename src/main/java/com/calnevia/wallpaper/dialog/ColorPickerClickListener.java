package com.calnevia.wallpaper.dialog;

import android.view.View;

/** Click listener for [ColorPickerDialog], dispatching on mode. */
public final class ColorPickerClickListener implements View.OnClickListener {
  // region Properties
  public final int mode;
  public final ColorPickerDialog dialog;
  // endregion

  // region Lifecycle
  public ColorPickerClickListener(ColorPickerDialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }
  // endregion

  // region Listener
  @Override
  public final void onClick(View view) {
    // Mode 0 cancels and every other value confirms, so an unexpected mode acts as confirm.
    switch (mode) {
      case 0:
        ColorPickerDialog.handleCancelClick(dialog, view);
        break;
      default:
        ColorPickerDialog.handleConfirmClick(dialog, view);
        break;
    }
  }
  // endregion
}
