/*
 * Binds my_wallpaper_card_fragment. bind requires a RecyclerView wallpaperRV plus the loadingLL,
 * emptyRootView, emptyTextTV and errorRootView views under a FrameLayout root, throwing at the
 * first one missing. The returned binding gives callers direct references to all five.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for my_wallpaper_card_fragment.
 */
public final class MyWallpaperCardFragmentBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    public final androidx.recyclerview.widget.RecyclerView wallpaperRV;

    /**
     * Found by ID anywhere below the FrameLayout root, not only among its direct children.
     */
    public final android.widget.LinearLayout loadingLL;

    public final android.widget.LinearLayout emptyRootView;

    public final android.widget.TextView emptyTextTV;

    /**
     * Only the container with ID errorRootView is bound; this binding holds no fields for views
     * inside it.
     */
    public final android.widget.LinearLayout errorRootView;

    private MyWallpaperCardFragmentBinding(android.widget.FrameLayout rootView, androidx.recyclerview.widget.RecyclerView wallpaperRV, android.widget.LinearLayout loadingLL, android.widget.LinearLayout emptyRootView, android.widget.TextView emptyTextTV, android.widget.LinearLayout errorRootView) {
        this.rootView = rootView;
        this.wallpaperRV = wallpaperRV;
        this.loadingLL = loadingLL;
        this.emptyRootView = emptyRootView;
        this.emptyTextTV = emptyTextTV;
        this.errorRootView = errorRootView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static MyWallpaperCardFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so inflate returns the root rather than parent. When attachToParent is
     * true, the root is added to parent afterwards, and parent must not be null.
     */
    public static MyWallpaperCardFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wallpaper_card_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run wallpaperRV, loadingLL, emptyRootView, emptyTextTV and errorRootView, each
     * throwing as soon as it returns null. A layout missing only errorRootView gets through four
     * checks and reports errorRootView.
     */
    public static MyWallpaperCardFragmentBinding bind(View rootView) {
        int id;
        id = R.id.wallpaperRV;
        androidx.recyclerview.widget.RecyclerView wallpaperRV = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperRV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loadingLL;
        android.widget.LinearLayout loadingLL = ViewBindings.findChildViewById(rootView, id);
        if (loadingLL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.emptyRootView;
        android.widget.LinearLayout emptyRootView = ViewBindings.findChildViewById(rootView, id);
        if (emptyRootView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // findChildViewById walks the root's children in order and returns the first match from a
        // depth-first search of each. So if more than one view in the tree uses emptyTextTV, the
        // one met first in that walk is bound.
        id = R.id.emptyTextTV;
        android.widget.TextView emptyTextTV = ViewBindings.findChildViewById(rootView, id);
        if (emptyTextTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.errorRootView;
        android.widget.LinearLayout errorRootView = ViewBindings.findChildViewById(rootView, id);
        if (errorRootView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the root is not a FrameLayout; otherwise every field is
        // non-null.
        return new MyWallpaperCardFragmentBinding((android.widget.FrameLayout) rootView, wallpaperRV, loadingLL, emptyRootView, emptyTextTV, errorRootView);
    }
}
