/*
 * Binds category_item_view, whose root is itself the category name TextView, so bind wraps the
 * root twice and never searches.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnevia.wallpaper.R;

public final class CategoryItemViewBinding implements ViewBinding {
    /**
     * rootView and categoryNameTV hold the same object.
     */
    private final TextView rootView;

    public final TextView categoryNameTV;

    private CategoryItemViewBinding(TextView rootView, TextView categoryNameTV) {
        this.rootView = rootView;
        this.categoryNameTV = categoryNameTV;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static CategoryItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_item_view, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, so pass a parent when attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryItemViewBinding bind(View rootView) {
        // Needed because findChildViewById skips the root; the only failure is a
        // ClassCastException when the root is not a TextView, never the missing-view exception.
        return new CategoryItemViewBinding((TextView) rootView, (TextView) rootView);
    }
}
