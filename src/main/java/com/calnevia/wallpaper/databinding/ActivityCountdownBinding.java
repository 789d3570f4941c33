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
 * Binding for activity_countdown.
 */
public final class ActivityCountdownBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView addCustomBtn;

    public final TextView clearAllTV;

    public final LinearLayout countdownLayout;

    public final TextView countdownNameTV;

    public final TextView countdownTV;

    public final LinearLayout festivalContainer;

    public final LinearLayout festivalLayout;

    public final LinearLayout recentFestivalsLayout;

    private ActivityCountdownBinding(LinearLayout rootView, TextView addCustomBtn, TextView clearAllTV, LinearLayout countdownLayout, TextView countdownNameTV, TextView countdownTV, LinearLayout festivalContainer, LinearLayout festivalLayout, LinearLayout recentFestivalsLayout) {
        this.rootView = rootView;
        this.addCustomBtn = addCustomBtn;
        this.clearAllTV = clearAllTV;
        this.countdownLayout = countdownLayout;
        this.countdownNameTV = countdownNameTV;
        this.countdownTV = countdownTV;
        this.festivalContainer = festivalContainer;
        this.festivalLayout = festivalLayout;
        this.recentFestivalsLayout = recentFestivalsLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCountdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCountdownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCountdownBinding bind(View rootView) {
        int id = R.id.addCustomBtn;
        TextView addCustomBtn = ViewBindings.findChildViewById(rootView, id);
        if (addCustomBtn != null) {
            id = R.id.clearAllTV;
            TextView clearAllTV = ViewBindings.findChildViewById(rootView, id);
            if (clearAllTV != null) {
                id = R.id.countdownLayout;
                LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
                if (countdownLayout != null) {
                    id = R.id.countdownNameTV;
                    TextView countdownNameTV = ViewBindings.findChildViewById(rootView, id);
                    if (countdownNameTV != null) {
                        id = R.id.countdownTV;
                        TextView countdownTV = ViewBindings.findChildViewById(rootView, id);
                        if (countdownTV != null) {
                            id = R.id.festivalContainer;
                            LinearLayout festivalContainer = ViewBindings.findChildViewById(rootView, id);
                            if (festivalContainer != null) {
                                id = R.id.festivalLayout;
                                LinearLayout festivalLayout = ViewBindings.findChildViewById(rootView, id);
                                if (festivalLayout != null) {
                                    id = R.id.recentFestivalsLayout;
                                    LinearLayout recentFestivalsLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (recentFestivalsLayout != null) {
                                        return new ActivityCountdownBinding((LinearLayout) rootView, addCustomBtn, clearAllTV, countdownLayout, countdownNameTV, countdownTV, festivalContainer, festivalLayout, recentFestivalsLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
