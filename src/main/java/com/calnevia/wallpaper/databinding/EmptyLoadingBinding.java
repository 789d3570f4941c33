/*
 * Wraps the empty_loading layout, whose LinearLayout root doubles as the loadingLL view. bind
 * performs no child lookups, so it has no missing-view check.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnevia.wallpaper.R;

public final class EmptyLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout loadingLL;

    private EmptyLoadingBinding(LinearLayout rootView, LinearLayout loadingLL) {
        this.rootView = rootView;
        this.loadingLL = loadingLL;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmptyLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps the returned view as the layout root for bind. attachToParent true
     * requires a non-null parent.
     */
    public static EmptyLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmptyLoadingBinding bind(View rootView) {
        // Both arguments are the same root cast to LinearLayout, so rootView and loadingLL refer
        // to one view; any other root type throws ClassCastException.
        return new EmptyLoadingBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }
}
