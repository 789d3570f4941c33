/*
 * Binds home_tab_item_view. inflate builds the tree, and bind requires an icon ImageView and a
 * title TextView, returning both with the LinearLayout root.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnevia.wallpaper.R;

public final class HomeTabItemViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView navIconIV;

    public final TextView navTitleTV;

    private HomeTabItemViewBinding(LinearLayout rootView, ImageView navIconIV, TextView navTitleTV) {
        this.rootView = rootView;
        this.navIconIV = navIconIV;
        this.navTitleTV = navTitleTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeTabItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the returned root, not parent, reaches bind. It is attached only when
     * attachToParent is true, which needs a non-null parent.
     */
    public static HomeTabItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_tab_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * navIconIV is checked before navTitleTV, and id is reassigned only after the icon is found,
     * so the exception names whichever lookup returned null first.
     */
    public static HomeTabItemViewBinding bind(View rootView) {
        int id = R.id.navIconIV;
        ImageView navIconIV = ViewBindings.findChildViewById(rootView, id);
        if (navIconIV != null) {
            id = R.id.navTitleTV;
            TextView navTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (navTitleTV != null) {
                // Runs only when both lookups succeed; a root that is not a LinearLayout throws
                // ClassCastException.
                return new HomeTabItemViewBinding((LinearLayout) rootView, navIconIV, navTitleTV);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
