package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.measure.scale.FullScreenRulerView;

/**
 * Binding for scale_measure_activity.
 */
public final class ScaleMeasureActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FullScreenRulerView fullScreenRulerView;

    public final ImageView closeIV;

    private ScaleMeasureActivityBinding(FrameLayout rootView, FullScreenRulerView fullScreenRulerView, ImageView closeIV) {
        this.rootView = rootView;
        this.fullScreenRulerView = fullScreenRulerView;
        this.closeIV = closeIV;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ScaleMeasureActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScaleMeasureActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scale_measure_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScaleMeasureActivityBinding bind(View rootView) {
        int id = R.id.fullScreenRulerView;
        missingId:
        {
            FullScreenRulerView fullScreenRulerView = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenRulerView == null) {
                break missingId;
            }
            id = R.id.closeIV;
            ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
            if (closeIV == null) {
                break missingId;
            }
            return new ScaleMeasureActivityBinding((FrameLayout) rootView, fullScreenRulerView, closeIV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
