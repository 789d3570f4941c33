/*
 * Binds aigc_activity: bind finds the back image and the container frame under a LinearLayout
 * root, throwing on the first one missing, and inflate builds the tree and then calls bind.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for aigc_activity.
 */
public final class AigcActivityBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView backIV;

    /**
     * Has the container ID that AigcActivity targets in its fragment replace.
     */
    public final android.widget.FrameLayout container;

    private AigcActivityBinding(android.widget.LinearLayout rootView, android.widget.ImageView backIV, android.widget.FrameLayout container) {
        this.rootView = rootView;
        this.backIV = backIV;
        this.container = container;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static AigcActivityBinding inflate(LayoutInflater inflater) {
        // Detached inflate with no parent, so the root's XML layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static AigcActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets it create LayoutParams; addView then needs parent
        // to be non-null.
        View root = inflater.inflate(R.layout.aigc_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AigcActivityBinding bind(View rootView) {
        int id;
        // id is set before each lookup so the exception names the view that failed, such as
        // package:id/backIV when the back image is absent.
        id = R.id.backIV;
        android.widget.ImageView backIV = ViewBindings.findChildViewById(rootView, id);
        if (backIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.container;
        android.widget.FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new AigcActivityBinding((android.widget.LinearLayout) rootView, backIV, container);
    }
}
