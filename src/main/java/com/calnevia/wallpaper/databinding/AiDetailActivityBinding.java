/*
 * The FrameLayout root holds a core frame, a Fresco image view, a WallpaperVideoPlayer, an
 * AILoadingView, an error group with icon and text, a close image, an AILabelView and a detail
 * text. bind checks the ten children one by one and throws on the first absent ID; inflate only
 * builds the tree and hands it to bind.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for ai_detail_activity.
 */
public final class AiDetailActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout, so callers need no cast.
     */
    private final android.widget.FrameLayout rootView;

    public final android.widget.FrameLayout aiCoreFL;

    /**
     * Image and video views sit side by side; this class does not decide which one is visible.
     */
    public final com.facebook.drawee.view.SimpleDraweeView aiImageView;

    public final com.calnevia.wallpaper.player.WallpaperVideoPlayer aiVideoPlayer;

    /**
     * Typed as the project's AILoadingView; aiLabelTV likewise uses AILabelView rather than a
     * TextView.
     */
    public final com.calnevia.wallpaper.view.AILoadingView aiLoadingFL;

    /**
     * Error group: a LinearLayout container with its own icon and message views, all bound
     * independently.
     */
    public final android.widget.LinearLayout errorRootView;

    public final android.widget.ImageView errorIconIV;

    public final android.widget.TextView errorContentTV;

    public final android.widget.ImageView closeIV;

    public final com.calnevia.wallpaper.view.AILabelView aiLabelTV;

    public final android.widget.TextView aiDetailTV;

    /**
     * Private constructor; bind is the only caller and has already verified every argument.
     */
    private AiDetailActivityBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout aiCoreFL, com.facebook.drawee.view.SimpleDraweeView aiImageView, com.calnevia.wallpaper.player.WallpaperVideoPlayer aiVideoPlayer, com.calnevia.wallpaper.view.AILoadingView aiLoadingFL, android.widget.LinearLayout errorRootView, android.widget.ImageView errorIconIV, android.widget.TextView errorContentTV, android.widget.ImageView closeIV, com.calnevia.wallpaper.view.AILabelView aiLabelTV, android.widget.TextView aiDetailTV) {
        this.rootView = rootView;
        this.aiCoreFL = aiCoreFL;
        this.aiImageView = aiImageView;
        this.aiVideoPlayer = aiVideoPlayer;
        this.aiLoadingFL = aiLoadingFL;
        this.errorRootView = errorRootView;
        this.errorIconIV = errorIconIV;
        this.errorContentTV = errorContentTV;
        this.closeIV = closeIV;
        this.aiLabelTV = aiLabelTV;
        this.aiDetailTV = aiDetailTV;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static AiDetailActivityBinding inflate(LayoutInflater inflater) {
        // Without a parent the root is left detached and its XML layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    public static AiDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams here; attaching happens in the addView step, which
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.ai_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiDetailActivityBinding bind(View rootView) {
        // id is updated before every lookup so each throw can report the name of the view it
        // failed on.
        int id;
        id = R.id.aiCoreFL;
        // findChildViewById searches below the root but never matches the root itself.
        android.widget.FrameLayout aiCoreFL = ViewBindings.findChildViewById(rootView, id);
        if (aiCoreFL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiImageView;
        com.facebook.drawee.view.SimpleDraweeView aiImageView = ViewBindings.findChildViewById(rootView, id);
        if (aiImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiVideoPlayer;
        // Assigning the generic result to WallpaperVideoPlayer casts it, so another view type at
        // this ID throws ClassCastException.
        com.calnevia.wallpaper.player.WallpaperVideoPlayer aiVideoPlayer = ViewBindings.findChildViewById(rootView, id);
        if (aiVideoPlayer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiLoadingFL;
        com.calnevia.wallpaper.view.AILoadingView aiLoadingFL = ViewBindings.findChildViewById(rootView, id);
        if (aiLoadingFL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.errorRootView;
        android.widget.LinearLayout errorRootView = ViewBindings.findChildViewById(rootView, id);
        // Example: a layout without errorRootView passes the first four checks and throws here
        // with package:id/errorRootView in the message.
        if (errorRootView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.errorIconIV;
        android.widget.ImageView errorIconIV = ViewBindings.findChildViewById(rootView, id);
        if (errorIconIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.errorContentTV;
        android.widget.TextView errorContentTV = ViewBindings.findChildViewById(rootView, id);
        if (errorContentTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.closeIV;
        android.widget.ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
        if (closeIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiLabelTV;
        com.calnevia.wallpaper.view.AILabelView aiLabelTV = ViewBindings.findChildViewById(rootView, id);
        if (aiLabelTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Last check; the order of checks sets which view a message names when several are
        // missing.
        id = R.id.aiDetailTV;
        android.widget.TextView aiDetailTV = ViewBindings.findChildViewById(rootView, id);
        if (aiDetailTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Reached only after all ten checks pass; the root cast requires the top view to be a
        // FrameLayout.
        return new AiDetailActivityBinding((android.widget.FrameLayout) rootView, aiCoreFL, aiImageView, aiVideoPlayer, aiLoadingFL, errorRootView, errorIconIV, errorContentTV, closeIV, aiLabelTV, aiDetailTV);
    }
}
