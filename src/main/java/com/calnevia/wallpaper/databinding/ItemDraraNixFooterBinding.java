/*
 * Binds R.layout.item_wallpaper_package_footer, whose name differs from this class name, to a
 * LinearLayout root and a required TextView footerTextTV.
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

/**
 * Binding for item_wallpaper_package_footer.
 */
public final class ItemDraraNixFooterBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView footerTextTV;

    private ItemDraraNixFooterBinding(LinearLayout rootView, TextView footerTextTV) {
        this.rootView = rootView;
        this.footerTextTV = footerTextTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDraraNixFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates item_wallpaper_package_footer detached so the root itself is returned for bind.
     * Attaching to parent happens only on request and needs a non-null parent.
     */
    public static ItemDraraNixFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wallpaper_package_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Single lookup: a found footerTextTV yields the binding, and a null one falls through to the
     * throw naming footerTextTV.
     */
    public static ItemDraraNixFooterBinding bind(View rootView) {
        int id = R.id.footerTextTV;
        TextView footerTextTV = ViewBindings.findChildViewById(rootView, id);
        if (footerTextTV != null) {
            // Throws ClassCastException when the root is not a LinearLayout.
            return new ItemDraraNixFooterBinding((LinearLayout) rootView, footerTextTV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
