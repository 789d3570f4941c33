package com.calnevia.wallpaper.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot never returns normally. Throwing null raises a NullPointerException on every call.
 */
public final class ItemFestivalCountdownBinding implements ViewBinding {

    @Override
    public View getRoot() {
        throw null;
    }
}
