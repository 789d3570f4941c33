package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calnevia.wallpaper.wallpaper.island.HappyIslandView;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for fragment_happy_island.
 */
public final class FragmentHappyIslandBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final HappyIslandView islandCoreView;

    public final LinearLayout weatherInfoLayout;

    public final ImageView weatherIcon;

    public final TextView temperatureText;

    public final TextView weatherDescText;

    public final TextView islandSettingTV;

    private FragmentHappyIslandBinding(FrameLayout rootView, HappyIslandView islandCoreView, LinearLayout weatherInfoLayout, ImageView weatherIcon, TextView temperatureText, TextView weatherDescText, TextView islandSettingTV) {
        this.rootView = rootView;
        this.islandCoreView = islandCoreView;
        this.weatherInfoLayout = weatherInfoLayout;
        this.weatherIcon = weatherIcon;
        this.temperatureText = temperatureText;
        this.weatherDescText = weatherDescText;
        this.islandSettingTV = islandSettingTV;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentHappyIslandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHappyIslandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_happy_island, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHappyIslandBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.islandCoreView;
            HappyIslandView islandCoreView = ViewBindings.findChildViewById(rootView, id);
            if (islandCoreView == null) {
                break missingId;
            }
            id = R.id.weatherInfoLayout;
            LinearLayout weatherInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (weatherInfoLayout == null) {
                break missingId;
            }
            id = R.id.weatherIcon;
            ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (weatherIcon == null) {
                break missingId;
            }
            id = R.id.temperatureText;
            TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText == null) {
                break missingId;
            }
            id = R.id.weatherDescText;
            TextView weatherDescText = ViewBindings.findChildViewById(rootView, id);
            if (weatherDescText == null) {
                break missingId;
            }
            id = R.id.islandSettingTV;
            TextView islandSettingTV = ViewBindings.findChildViewById(rootView, id);
            if (islandSettingTV == null) {
                break missingId;
            }
            return new FragmentHappyIslandBinding((FrameLayout) rootView, islandCoreView, weatherInfoLayout, weatherIcon, temperatureText, weatherDescText, islandSettingTV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
