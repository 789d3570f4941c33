/*
 * Binds the dialog_interval_selector layout. inflate builds it, and bind checks for the single
 * RecyclerView with ID intervalOptionsRV, then returns a binding over that view and the
 * LinearLayout root.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for dialog_interval_selector.
 */
public final class DialogIntervalSelectorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView intervalOptionsRV;

    private DialogIntervalSelectorBinding(LinearLayout rootView, RecyclerView intervalOptionsRV) {
        this.rootView = rootView;
        this.intervalOptionsRV = intervalOptionsRV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogIntervalSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogIntervalSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, not parent. The root is added
        // to parent only on request, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_interval_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogIntervalSelectorBinding bind(View rootView) {
        int id;
        // The labeled block gives one exit path: break jumps past the return to the throw, with id
        // naming the view that was not found.
        missingId: {
            id = R.id.intervalOptionsRV;
            RecyclerView intervalOptionsRV = ViewBindings.findChildViewById(rootView, id);
            if (intervalOptionsRV == null) {
                break missingId;
            }
            // The cast fails with ClassCastException when the root is not a LinearLayout.
            return new DialogIntervalSelectorBinding((LinearLayout) rootView, intervalOptionsRV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
