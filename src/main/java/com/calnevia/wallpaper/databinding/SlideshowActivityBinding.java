package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for slideshow_activity.
 */
public final class SlideshowActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ViewPager2 viewPager;

    public final ImageView backIV;

    public final RecyclerView selectedPhotoRV;

    public final LinearLayout slideshowIntervalCL;

    public final TextView intervalLabelTV;

    public final TextView intervalValueTV;

    public final TextView setAsWallpaperTV;

    private SlideshowActivityBinding(FrameLayout rootView, ViewPager2 viewPager, ImageView backIV, RecyclerView selectedPhotoRV, LinearLayout slideshowIntervalCL, TextView intervalLabelTV, TextView intervalValueTV, TextView setAsWallpaperTV) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.backIV = backIV;
        this.selectedPhotoRV = selectedPhotoRV;
        this.slideshowIntervalCL = slideshowIntervalCL;
        this.intervalLabelTV = intervalLabelTV;
        this.intervalValueTV = intervalValueTV;
        this.setAsWallpaperTV = setAsWallpaperTV;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SlideshowActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SlideshowActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.slideshow_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SlideshowActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.backIV;
            ImageView backIV = ViewBindings.findChildViewById(rootView, id);
            if (backIV == null) {
                break missingId;
            }
            id = R.id.selectedPhotoRV;
            RecyclerView selectedPhotoRV = ViewBindings.findChildViewById(rootView, id);
            if (selectedPhotoRV == null) {
                break missingId;
            }
            id = R.id.slideshowIntervalCL;
            LinearLayout slideshowIntervalCL = ViewBindings.findChildViewById(rootView, id);
            if (slideshowIntervalCL == null) {
                break missingId;
            }
            id = R.id.intervalLabelTV;
            TextView intervalLabelTV = ViewBindings.findChildViewById(rootView, id);
            if (intervalLabelTV == null) {
                break missingId;
            }
            id = R.id.intervalValueTV;
            TextView intervalValueTV = ViewBindings.findChildViewById(rootView, id);
            if (intervalValueTV == null) {
                break missingId;
            }
            id = R.id.setAsWallpaperTV;
            TextView setAsWallpaperTV = ViewBindings.findChildViewById(rootView, id);
            if (setAsWallpaperTV == null) {
                break missingId;
            }
            return new SlideshowActivityBinding((FrameLayout) rootView, viewPager, backIV, selectedPhotoRV, slideshowIntervalCL, intervalLabelTV, intervalValueTV, setAsWallpaperTV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
