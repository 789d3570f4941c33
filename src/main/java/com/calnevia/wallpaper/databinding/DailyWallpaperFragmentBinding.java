package com.calnevia.wallpaper.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DailyWallpaperFragmentBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout contentLayout;

    public DailyWallpaperFragmentBinding(FrameLayout rootLayout, FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * Returns rootLayout exactly as passed to the constructor, with no null check.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
