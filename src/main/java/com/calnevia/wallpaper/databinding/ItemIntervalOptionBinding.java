/*
 * Binds item_interval_option. bind requires a TextView optionTV and an ImageView selectedIndicator
 * under a LinearLayout root, and wraps all three in a binding with final fields.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_interval_option.
 */
public final class ItemIntervalOptionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView optionTV;

    public final ImageView selectedIndicator;

    private ItemIntervalOptionBinding(LinearLayout rootView, TextView optionTV, ImageView selectedIndicator) {
        this.rootView = rootView;
        this.optionTV = optionTV;
        this.selectedIndicator = selectedIndicator;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemIntervalOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the layout root, not parent, is returned. When
     * attachToParent is true, the root is then added to parent, which must be non-null.
     */
    public static ItemIntervalOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_interval_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemIntervalOptionBinding bind(View rootView) {
        int id;
        // Every failed lookup breaks out of this block to the throw. Because id is set before each
        // lookup, a present optionTV with an absent selectedIndicator reports selectedIndicator.
        missingId: {
            id = R.id.optionTV;
            TextView optionTV = ViewBindings.findChildViewById(rootView, id);
            if (optionTV == null) {
                break missingId;
            }
            id = R.id.selectedIndicator;
            ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectedIndicator == null) {
                break missingId;
            }
            // Reached only when both views exist; it throws ClassCastException if the root is not
            // a LinearLayout.
            return new ItemIntervalOptionBinding((LinearLayout) rootView, optionTV, selectedIndicator);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
