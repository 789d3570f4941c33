package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for exam_count_down_detail_activity.
 */
public final class ExamCountDownDetailActivityBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView detailBackIV;

    public final RecyclerView detailFeedRV;

    public final TextView detailWallpaperBtnTV;

    public final TextView hintView;

    public final TextView packageNameTV;

    private ExamCountDownDetailActivityBinding(LinearLayout rootView, ImageView detailBackIV, RecyclerView detailFeedRV, TextView detailWallpaperBtnTV, TextView hintView, TextView packageNameTV) {
        this.rootView = rootView;
        this.detailBackIV = detailBackIV;
        this.detailFeedRV = detailFeedRV;
        this.detailWallpaperBtnTV = detailWallpaperBtnTV;
        this.hintView = hintView;
        this.packageNameTV = packageNameTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExamCountDownDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExamCountDownDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exam_count_down_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExamCountDownDetailActivityBinding bind(View rootView) {
        int id = R.id.detailBackIV;
        ImageView detailBackIV = ViewBindings.findChildViewById(rootView, id);
        if (detailBackIV != null) {
            id = R.id.detailFeedRV;
            RecyclerView detailFeedRV = ViewBindings.findChildViewById(rootView, id);
            if (detailFeedRV != null) {
                id = R.id.detailWallpaperBtnTV;
                TextView detailWallpaperBtnTV = ViewBindings.findChildViewById(rootView, id);
                if (detailWallpaperBtnTV != null) {
                    id = R.id.hintView;
                    TextView hintView = ViewBindings.findChildViewById(rootView, id);
                    if (hintView != null) {
                        id = R.id.packageNameTV;
                        TextView packageNameTV = ViewBindings.findChildViewById(rootView, id);
                        if (packageNameTV != null) {
                            return new ExamCountDownDetailActivityBinding((LinearLayout) rootView, detailBackIV, detailFeedRV, detailWallpaperBtnTV, hintView, packageNameTV);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
