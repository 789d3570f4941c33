/*
 * Wraps an inflated theme_fragment layout, holding typed references to its root frame, the
 * category panel frame, the more icon, the tab layout and the pager. The inflate overloads inflate
 * the layout and hand its root to bind, which looks up each child by id in a fixed order and
 * builds the binding only when all four are found.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calnevia.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for theme_fragment: category tabs, more icon, pages and the category panel frame.
 */
public final class ThemeFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout themeCategoryPanelFL;

    public final ImageView themeCategoryMoreIV;

    public final TabLayout themeTL;

    public final ViewPager2 themeVP2;

    private ThemeFragmentBinding(FrameLayout rootView, FrameLayout themeCategoryPanelFL, ImageView themeCategoryMoreIV,
            TabLayout themeTL, ViewPager2 themeVP2) {
        this.rootView = rootView;
        this.themeCategoryPanelFL = themeCategoryPanelFL;
        this.themeCategoryMoreIV = themeCategoryMoreIV;
        this.themeTL = themeTL;
        this.themeVP2 = themeVP2;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ThemeFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static ThemeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaches separately, so when attachToParent is true
        // the parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.theme_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeFragmentBinding bind(View rootView) {
        // id always holds the id of the most recent lookup, so if a lookup returns null the
        // exception names that view; for example, a missing themeTL produces a message naming
        // themeTL.
        int id = R.id.themeCategoryPanelFL;
        FrameLayout themeCategoryPanelFL = ViewBindings.findChildViewById(rootView, id);
        if (themeCategoryPanelFL != null) {
            id = R.id.themeCategoryMoreIV;
            ImageView themeCategoryMoreIV = ViewBindings.findChildViewById(rootView, id);
            if (themeCategoryMoreIV != null) {
                id = R.id.themeTL;
                TabLayout themeTL = ViewBindings.findChildViewById(rootView, id);
                if (themeTL != null) {
                    id = R.id.themeVP2;
                    ViewPager2 themeVP2 = ViewBindings.findChildViewById(rootView, id);
                    if (themeVP2 != null) {
                        // The root is cast to FrameLayout here, which throws if the layout's root
                        // is another view type.
                        return new ThemeFragmentBinding((FrameLayout) rootView, themeCategoryPanelFL, themeCategoryMoreIV,
                                themeTL, themeVP2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
