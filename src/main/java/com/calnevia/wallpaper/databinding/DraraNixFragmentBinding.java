package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for wallpaper_package_fragment.
 */
public final class DraraNixFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView mainRecyclerView;

    private DraraNixFragmentBinding(LinearLayout rootView, RecyclerView mainRecyclerView) {
        this.rootView = rootView;
        this.mainRecyclerView = mainRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DraraNixFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DraraNixFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallpaper_package_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DraraNixFragmentBinding bind(View rootView) {
        int id = R.id.mainRecyclerView;
        RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (mainRecyclerView != null) {
            return new DraraNixFragmentBinding((LinearLayout) rootView, mainRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
