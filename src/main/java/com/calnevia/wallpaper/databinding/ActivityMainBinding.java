package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calnevia.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_main: the bottom tabs and the page container.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TabLayout mainTL;

    public final ViewPager2 mainVP2;

    private ActivityMainBinding(LinearLayout rootView, TabLayout mainTL, ViewPager2 mainVP2) {
        this.rootView = rootView;
        this.mainTL = mainTL;
        this.mainVP2 = mainVP2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.mainTL;
        TabLayout mainTL = ViewBindings.findChildViewById(rootView, id);
        if (mainTL != null) {
            id = R.id.mainVP2;
            ViewPager2 mainVP2 = ViewBindings.findChildViewById(rootView, id);
            if (mainVP2 != null) {
                return new ActivityMainBinding((LinearLayout) rootView, mainTL, mainVP2);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
