package com.calnevia.wallpaper.dialog;

import kotlin.jvm.functions.Function1;

/** Color callback for [ColorPickerDialog], dispatching on mode. */
public final class ColorPickerCallback implements Function1<Object, Object> {
  // region Properties
  public final int mode;
  public final ColorPickerDialog dialog;
  // endregion

  // region Lifecycle
  public ColorPickerCallback(ColorPickerDialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }
  // endregion

  // region Callback
  @Override
  public final Object invoke(Object value) {
    int mode = this.mode;
    // The value must be a non-null Integer, or the cast or unboxing throws.
    int intValue = (Integer) value;
    // Only mode 0 means selected. Every other mode reports a change.
    switch (mode) {
      case 0: return ColorPickerDialog.handleColorSelected(dialog, intValue);
      default: return ColorPickerDialog.handleColorChanged(dialog, intValue);
    }
  }
  // endregion
}
