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
import com.calnevia.wallpaper.player.WallpaperVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for base_detail_activity: the image or video, the custom overlay, the header with back and
 * the footer with the action button.
 */
public final class BaseDetailActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout overlayContainer;

    public final SimpleDraweeView baseDetailImageView;

    public final WallpaperVideoPlayer videoPlayer;

    public final FrameLayout customContainer;

    public final LinearLayout headerView;

    public final ImageView backIV;

    public final LinearLayout footerView;

    public final TextView actionButton;

    public final TextView setAsWallpaperTV;

    private BaseDetailActivityBinding(FrameLayout rootView, FrameLayout overlayContainer, SimpleDraweeView baseDetailImageView, WallpaperVideoPlayer videoPlayer, FrameLayout customContainer, LinearLayout headerView, ImageView backIV, LinearLayout footerView, TextView actionButton, TextView setAsWallpaperTV) {
        this.rootView = rootView;
        this.overlayContainer = overlayContainer;
        this.baseDetailImageView = baseDetailImageView;
        this.videoPlayer = videoPlayer;
        this.customContainer = customContainer;
        this.headerView = headerView;
        this.backIV = backIV;
        this.footerView = footerView;
        this.actionButton = actionButton;
        this.setAsWallpaperTV = setAsWallpaperTV;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BaseDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BaseDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BaseDetailActivityBinding bind(View rootView) {
        int id = R.id.overlayContainer;
        FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
        if (overlayContainer != null) {
            id = R.id.baseDetailImageView;
            SimpleDraweeView baseDetailImageView = ViewBindings.findChildViewById(rootView, id);
            if (baseDetailImageView != null) {
                id = R.id.videoPlayer;
                WallpaperVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
                if (videoPlayer != null) {
                    id = R.id.customContainer;
                    FrameLayout customContainer = ViewBindings.findChildViewById(rootView, id);
                    if (customContainer != null) {
                        id = R.id.headerView;
                        LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
                        if (headerView != null) {
                            id = R.id.backIV;
                            ImageView backIV = ViewBindings.findChildViewById(rootView, id);
                            if (backIV != null) {
                                id = R.id.footerView;
                                LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    id = R.id.actionButton;
                                    TextView actionButton = ViewBindings.findChildViewById(rootView, id);
                                    if (actionButton != null) {
                                        id = R.id.setAsWallpaperTV;
                                        TextView setAsWallpaperTV = ViewBindings.findChildViewById(rootView, id);
                                        if (setAsWallpaperTV != null) {
                                            return new BaseDetailActivityBinding((FrameLayout) rootView, overlayContainer, baseDetailImageView, videoPlayer, customContainer, headerView, backIV, footerView, actionButton, setAsWallpaperTV);
                                        }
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
