package com.calnevia.wallpaper.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DailySentenceOverlayBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
