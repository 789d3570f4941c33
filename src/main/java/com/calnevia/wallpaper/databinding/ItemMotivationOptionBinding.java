/*
 * Binds item_motivation_option. bind requires a TextView motivationText and an ImageView
 * selectedIcon, and returns them with the LinearLayout root.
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
 * Binding for item_motivation_option.
 */
public final class ItemMotivationOptionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView motivationText;

    public final ImageView selectedIcon;

    private ItemMotivationOptionBinding(LinearLayout rootView, TextView motivationText, ImageView selectedIcon) {
        this.rootView = rootView;
        this.motivationText = motivationText;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMotivationOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching so inflate returns it rather than parent.
     * attachToParent true then adds it by hand and needs a non-null parent.
     */
    public static ItemMotivationOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_motivation_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMotivationOptionBinding bind(View rootView) {
        int id;
        // Lookups run motivationText, then selectedIcon, each after setting id. A null result
        // breaks to the throw at once, so if both are absent only motivationText is reported.
        missingId: {
            id = R.id.motivationText;
            TextView motivationText = ViewBindings.findChildViewById(rootView, id);
            if (motivationText == null) {
                break missingId;
            }
            id = R.id.selectedIcon;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }
            // Throws ClassCastException for a root that is not a LinearLayout; otherwise every
            // field is non-null.
            return new ItemMotivationOptionBinding((LinearLayout) rootView, motivationText, selectedIcon);
        }
        // The message carries the resource name of the ID left in id by the failed lookup.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
