/*
 * The FrameLayout root holds a core frame, a plain detail image, a detail text, a
 * WallpaperVideoPlayer, a close image, colour and compass selector rows, and a Fresco wallpaper
 * image. bind nests one null check per view and throws once, naming the first missing ID.
 */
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
import com.calnevia.wallpaper.player.WallpaperVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;

import com.calnevia.wallpaper.R;

/**
 * Binding for compass_detail_activity.
 */
public final class CompassDetailActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout baseCoreFL;

    /**
     * A framework ImageView, unlike wallpaperImageView, which is a Fresco SimpleDraweeView, so
     * each takes images through a different API.
     */
    public final ImageView baseDetailImageView;

    public final TextView baseDetailTV;

    public final WallpaperVideoPlayer baseVideoPlayer;

    public final ImageView closeIV;

    /**
     * Two LinearLayout selector rows; their children are not bound here, so callers reach them
     * through these containers.
     */
    public final LinearLayout colorSelectorLL;

    public final LinearLayout compassSelectorLL;

    public final SimpleDraweeView wallpaperImageView;

    /**
     * Private; only bind creates instances, after all eight views are found.
     */
    private CompassDetailActivityBinding(FrameLayout rootView, FrameLayout baseCoreFL, ImageView baseDetailImageView, TextView baseDetailTV, WallpaperVideoPlayer baseVideoPlayer, ImageView closeIV, LinearLayout colorSelectorLL, LinearLayout compassSelectorLL, SimpleDraweeView wallpaperImageView) {
        this.rootView = rootView;
        this.baseCoreFL = baseCoreFL;
        this.baseDetailImageView = baseDetailImageView;
        this.baseDetailTV = baseDetailTV;
        this.baseVideoPlayer = baseVideoPlayer;
        this.closeIV = closeIV;
        this.colorSelectorLL = colorSelectorLL;
        this.compassSelectorLL = compassSelectorLL;
        this.wallpaperImageView = wallpaperImageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CompassDetailActivityBinding inflate(LayoutInflater inflater) {
        // Detached inflate: the root keeps no XML layout_ attributes since there is no parent to
        // build LayoutParams.
        return inflate(inflater, null, false);
    }

    public static CompassDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends LayoutParams without attaching; the explicit addView runs only for
        // attachToParent and needs a non-null parent.
        View root = inflater.inflate(R.layout.compass_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompassDetailActivityBinding bind(View rootView) {
        // id carries the ID of the latest lookup into the final throw.
        int id = R.id.baseCoreFL;
        FrameLayout baseCoreFL = ViewBindings.findChildViewById(rootView, id);
        // Each level is entered only when the previous view exists, so a missing view stops all
        // later searches.
        if (baseCoreFL != null) {
            id = R.id.baseDetailImageView;
            ImageView baseDetailImageView = ViewBindings.findChildViewById(rootView, id);
            if (baseDetailImageView != null) {
                id = R.id.baseDetailTV;
                TextView baseDetailTV = ViewBindings.findChildViewById(rootView, id);
                if (baseDetailTV != null) {
                    id = R.id.baseVideoPlayer;
                    // Assigning the generic result to WallpaperVideoPlayer casts it, so a
                    // different view class here throws ClassCastException.
                    WallpaperVideoPlayer baseVideoPlayer = ViewBindings.findChildViewById(rootView, id);
                    if (baseVideoPlayer != null) {
                        id = R.id.closeIV;
                        ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
                        if (closeIV != null) {
                            id = R.id.colorSelectorLL;
                            LinearLayout colorSelectorLL = ViewBindings.findChildViewById(rootView, id);
                            if (colorSelectorLL != null) {
                                id = R.id.compassSelectorLL;
                                LinearLayout compassSelectorLL = ViewBindings.findChildViewById(rootView, id);
                                if (compassSelectorLL != null) {
                                    id = R.id.wallpaperImageView;
                                    SimpleDraweeView wallpaperImageView = ViewBindings.findChildViewById(rootView, id);
                                    if (wallpaperImageView != null) {
                                        // All eight children exist at this point; the FrameLayout
                                        // cast on the root is the last thing that can fail.
                                        return new CompassDetailActivityBinding((FrameLayout) rootView, baseCoreFL, baseDetailImageView, baseDetailTV, baseVideoPlayer, closeIV, colorSelectorLL, compassSelectorLL, wallpaperImageView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if colorSelectorLL is absent, id is R.id.colorSelectorLL and the message ends
        // with package:id/colorSelectorLL.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
