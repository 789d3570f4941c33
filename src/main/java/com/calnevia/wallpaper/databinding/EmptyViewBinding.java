/*
 * Binds the empty_view layout. The LinearLayout root is exposed both as rootView and as
 * emptyRootView, and bind looks up only the required emptyTextTV child.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnevia.wallpaper.R;

public final class EmptyViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Filled from the root itself, because findChildViewById searches the root's descendants, not
     * the root.
     */
    public final LinearLayout emptyRootView;

    public final TextView emptyTextTV;

    private EmptyViewBinding(LinearLayout rootView, LinearLayout emptyRootView, TextView emptyTextTV) {
        this.rootView = rootView;
        this.emptyRootView = emptyRootView;
        this.emptyTextTV = emptyTextTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If emptyTextTV is absent, the lookup returns null and control falls to the throw, whose
     * message carries the resource name of emptyTextTV.
     */
    public static EmptyViewBinding bind(View rootView) {
        int id = R.id.emptyTextTV;
        TextView emptyTextTV = ViewBindings.findChildViewById(rootView, id);
        if (emptyTextTV != null) {
            // The root is cast twice to LinearLayout, and both fields end up pointing at one view.
            return new EmptyViewBinding((LinearLayout) rootView, (LinearLayout) rootView, emptyTextTV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
