/*
 * Binds daily_wallpaper_fragment: a FrameLayout root and the content FrameLayout inside it, which
 * bind must find; inflate builds the tree and calls bind.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

public final class DailyWallpaperFragmentBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout contentLayout;

    /**
     * Public, unlike the other bindings' constructors, so callers can build an instance directly
     * without the null check bind performs.
     */
    public DailyWallpaperFragmentBinding(FrameLayout rootLayout, FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * Declared to return View, so callers needing the FrameLayout type read rootLayout instead.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static DailyWallpaperFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DailyWallpaperFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams without attaching; addView needs it non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.daily_wallpaper_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DailyWallpaperFragmentBinding bind(View rootView) {
        int id = R.id.contentLayout;
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        // A non-FrameLayout root throws ClassCastException at the cast below.
        if (contentLayout != null) {
            return new DailyWallpaperFragmentBinding((FrameLayout) rootView, contentLayout);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
