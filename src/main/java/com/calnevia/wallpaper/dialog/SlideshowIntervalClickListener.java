package com.calnevia.wallpaper.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener shared by [SlideshowIntervalDialog] items and [ShortcutPermissionDialog],
 * dispatching on mode.
 */
public final class SlideshowIntervalClickListener implements View.OnClickListener {
  // region Properties
  public final int mode;
  /**
   * These are untyped so one class serves both dialogs. What first and second hold depends on
   * mode.
   */
  public final Object first;
  public final Object second;
  // endregion

  // region Lifecycle
  public SlideshowIntervalClickListener(int mode, Object first, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }
  // endregion

  // region Listener
  @Override
  public final void onClick(View view) {
    // Mode 0 needs an IntervalAdapter and an IntervalOption. Other modes need a TextView and a
    // ShortcutPermissionDialog. Wrong types fail only on click.
    switch (mode) {
      case 0:
        SlideshowIntervalDialog.IntervalAdapter.ViewHolder
            .onItemClicked((SlideshowIntervalDialog.IntervalAdapter) first, (SlideshowIntervalDialog.IntervalOption) second, view);
        break;
      default:
        ShortcutPermissionDialog.onOpenSettingsClick((TextView) first, (ShortcutPermissionDialog) second, view);
        break;
    }
  }
  // endregion
}
