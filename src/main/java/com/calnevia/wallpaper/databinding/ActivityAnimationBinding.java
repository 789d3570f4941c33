package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_animation.
 */
public final class ActivityAnimationBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout animationContainer;

    public final TextView animationTypeName;

    public final LinearLayout animationTypesContainer;

    public final ImageView backButton;

    public final TextView wallpaperBtnTV;

    private ActivityAnimationBinding(FrameLayout rootView, FrameLayout animationContainer, TextView animationTypeName, LinearLayout animationTypesContainer, ImageView backButton, TextView wallpaperBtnTV) {
        this.rootView = rootView;
        this.animationContainer = animationContainer;
        this.animationTypeName = animationTypeName;
        this.animationTypesContainer = animationTypesContainer;
        this.backButton = backButton;
        this.wallpaperBtnTV = wallpaperBtnTV;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityAnimationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAnimationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAnimationBinding bind(View rootView) {
        int id = R.id.animationContainer;
        FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
        if (animationContainer != null) {
            id = R.id.animationTypeName;
            TextView animationTypeName = ViewBindings.findChildViewById(rootView, id);
            if (animationTypeName != null) {
                id = R.id.animationTypesContainer;
                LinearLayout animationTypesContainer = ViewBindings.findChildViewById(rootView, id);
                if (animationTypesContainer != null) {
                    id = R.id.backButton;
                    ImageView backButton = ViewBindings.findChildViewById(rootView, id);
                    if (backButton != null) {
                        id = R.id.wallpaperBtnTV;
                        TextView wallpaperBtnTV = ViewBindings.findChildViewById(rootView, id);
                        if (wallpaperBtnTV != null) {
                            return new ActivityAnimationBinding((FrameLayout) rootView, animationContainer, animationTypeName, animationTypesContainer, backButton, wallpaperBtnTV);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
