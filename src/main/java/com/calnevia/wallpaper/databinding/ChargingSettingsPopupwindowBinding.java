/*
 * Implements ViewBinding without bound views or factory methods; getRoot always returns null.
 */
package com.calnevia.wallpaper.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ChargingSettingsPopupwindowBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
