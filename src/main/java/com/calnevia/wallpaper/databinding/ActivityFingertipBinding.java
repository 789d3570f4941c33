package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnevia.wallpaper.view.FingerRippleView;
import com.facebook.drawee.view.SimpleDraweeView;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_fingertip.
 */
public final class ActivityFingertipBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView backIV;

    public final SimpleDraweeView backgroundImageView;

    public final FrameLayout effectContainer;

    public final TextView effectDurationLabel;

    public final SeekBar effectDurationSeekBar;

    public final TextView effectOpacityLabel;

    public final SeekBar effectOpacitySeekBar;

    public final RecyclerView effectRecyclerView;

    public final TextView effectSizeLabel;

    public final SeekBar effectSizeSeekBar;

    public final FingerRippleView fingerRippleView;

    public final TextView setWallpaperButton;

    public final LinearLayout settingsPanel;

    public final ImageView settingsToggle;

    private ActivityFingertipBinding(FrameLayout rootView, ImageView backIV, SimpleDraweeView backgroundImageView, FrameLayout effectContainer, TextView effectDurationLabel, SeekBar effectDurationSeekBar, TextView effectOpacityLabel, SeekBar effectOpacitySeekBar, RecyclerView effectRecyclerView, TextView effectSizeLabel, SeekBar effectSizeSeekBar, FingerRippleView fingerRippleView, TextView setWallpaperButton, LinearLayout settingsPanel, ImageView settingsToggle) {
        this.rootView = rootView;
        this.backIV = backIV;
        this.backgroundImageView = backgroundImageView;
        this.effectContainer = effectContainer;
        this.effectDurationLabel = effectDurationLabel;
        this.effectDurationSeekBar = effectDurationSeekBar;
        this.effectOpacityLabel = effectOpacityLabel;
        this.effectOpacitySeekBar = effectOpacitySeekBar;
        this.effectRecyclerView = effectRecyclerView;
        this.effectSizeLabel = effectSizeLabel;
        this.effectSizeSeekBar = effectSizeSeekBar;
        this.fingerRippleView = fingerRippleView;
        this.setWallpaperButton = setWallpaperButton;
        this.settingsPanel = settingsPanel;
        this.settingsToggle = settingsToggle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityFingertipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFingertipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fingertip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFingertipBinding bind(View rootView) {
        int id = R.id.backIV;
        ImageView backIV = ViewBindings.findChildViewById(rootView, id);
        if (backIV != null) {
            id = R.id.backgroundImageView;
            SimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImageView != null) {
                id = R.id.effectContainer;
                FrameLayout effectContainer = ViewBindings.findChildViewById(rootView, id);
                if (effectContainer != null) {
                    id = R.id.effectDurationLabel;
                    TextView effectDurationLabel = ViewBindings.findChildViewById(rootView, id);
                    if (effectDurationLabel != null) {
                        id = R.id.effectDurationSeekBar;
                        SeekBar effectDurationSeekBar = ViewBindings.findChildViewById(rootView, id);
                        if (effectDurationSeekBar != null) {
                            id = R.id.effectOpacityLabel;
                            TextView effectOpacityLabel = ViewBindings.findChildViewById(rootView, id);
                            if (effectOpacityLabel != null) {
                                id = R.id.effectOpacitySeekBar;
                                SeekBar effectOpacitySeekBar = ViewBindings.findChildViewById(rootView, id);
                                if (effectOpacitySeekBar != null) {
                                    id = R.id.effectRecyclerView;
                                    RecyclerView effectRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (effectRecyclerView != null) {
                                        id = R.id.effectSizeLabel;
                                        TextView effectSizeLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (effectSizeLabel != null) {
                                            id = R.id.effectSizeSeekBar;
                                            SeekBar effectSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
                                            if (effectSizeSeekBar != null) {
                                                id = R.id.fingerRippleView;
                                                FingerRippleView fingerRippleView = ViewBindings.findChildViewById(rootView, id);
                                                if (fingerRippleView != null) {
                                                    id = R.id.setWallpaperButton;
                                                    TextView setWallpaperButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (setWallpaperButton != null) {
                                                        id = R.id.settingsPanel;
                                                        LinearLayout settingsPanel = ViewBindings.findChildViewById(rootView, id);
                                                        if (settingsPanel != null) {
                                                            id = R.id.settingsToggle;
                                                            ImageView settingsToggle = ViewBindings.findChildViewById(rootView, id);
                                                            if (settingsToggle != null) {
                                                                return new ActivityFingertipBinding((FrameLayout) rootView, backIV, backgroundImageView, effectContainer, effectDurationLabel, effectDurationSeekBar, effectOpacityLabel, effectOpacitySeekBar, effectRecyclerView, effectSizeLabel, effectSizeSeekBar, fingerRippleView, setWallpaperButton, settingsPanel, settingsToggle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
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
