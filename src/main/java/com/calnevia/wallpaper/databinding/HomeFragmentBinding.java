/*
 * Holds no child views; the getRoot override simply returns null.
 */
package com.calnevia.wallpaper.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class HomeFragmentBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
