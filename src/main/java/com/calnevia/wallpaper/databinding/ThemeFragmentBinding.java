package com.calnevia.wallpaper.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds no view fields; only the ViewBinding contract is implemented here.
 */
public final class ThemeFragmentBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
