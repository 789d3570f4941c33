/*
 * Binds category_panel_fragment: a LinearLayout root with a RecyclerView and a title TextView,
 * found by bind with nested checks that report the first missing ID; inflate builds the tree and
 * delegates.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnevia.wallpaper.R;

public final class CategoryPanelFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView categoryPanelRV;

    public final TextView categoryTitleTV;

    private CategoryPanelFragmentBinding(LinearLayout rootView, RecyclerView categoryPanelRV, TextView categoryTitleTV) {
        this.rootView = rootView;
        this.categoryPanelRV = categoryPanelRV;
        this.categoryTitleTV = categoryTitleTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CategoryPanelFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryPanelFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams; the addView for attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.category_panel_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryPanelFragmentBinding bind(View rootView) {
        // id keeps the latest ID tried so the single throw names it.
        int id = R.id.categoryPanelRV;
        RecyclerView categoryPanelRV = ViewBindings.findChildViewById(rootView, id);
        if (categoryPanelRV != null) {
            id = R.id.categoryTitleTV;
            TextView categoryTitleTV = ViewBindings.findChildViewById(rootView, id);
            // The title is only searched when the RecyclerView was found.
            if (categoryTitleTV != null) {
                // The root must be a LinearLayout or the cast throws ClassCastException.
                return new CategoryPanelFragmentBinding((LinearLayout) rootView, categoryPanelRV, categoryTitleTV);
            }
        }
        // Example: with the title missing, id is R.id.categoryTitleTV and the message ends in
        // package:id/categoryTitleTV.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
