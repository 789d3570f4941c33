/*
 * Binds error_view. inflate produces the tree, and bind requires an ImageView errorIconIV and a
 * TextView errorContentTV. It returns them with the LinearLayout root, which also serves as
 * errorRootView.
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

public final class ErrorViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same view as rootView; it is set from the cast root rather than by a lookup, since child
     * lookup does not examine the root.
     */
    public final LinearLayout errorRootView;

    public final ImageView errorIconIV;

    public final TextView errorContentTV;

    private ErrorViewBinding(LinearLayout rootView, LinearLayout errorRootView, ImageView errorIconIV, TextView errorContentTV) {
        this.rootView = rootView;
        this.errorRootView = errorRootView;
        this.errorIconIV = errorIconIV;
        this.errorContentTV = errorContentTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ErrorViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root. When attachToParent is
     * true, the root is added to parent, which must then be non-null.
     */
    public static ErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks errorIconIV, then errorContentTV. If the icon is found but the text is not, id has
     * moved to R.id.errorContentTV and that name appears in the exception.
     */
    public static ErrorViewBinding bind(View rootView) {
        int id = R.id.errorIconIV;
        ImageView errorIconIV = ViewBindings.findChildViewById(rootView, id);
        if (errorIconIV != null) {
            id = R.id.errorContentTV;
            TextView errorContentTV = ViewBindings.findChildViewById(rootView, id);
            if (errorContentTV != null) {
                return new ErrorViewBinding((LinearLayout) rootView, (LinearLayout) rootView, errorIconIV, errorContentTV);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
