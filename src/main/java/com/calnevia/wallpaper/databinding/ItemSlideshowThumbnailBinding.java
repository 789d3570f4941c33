/*
 * Binds item_slideshow_thumbnail. The FrameLayout root is exposed as both rootView and
 * thumbImageFL, and bind requires one Fresco SimpleDraweeView, thumbnailImageView.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_slideshow_thumbnail.
 */
public final class ItemSlideshowThumbnailBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Not looked up: bind passes the cast root here, since child lookup skips the root view
     * itself.
     */
    public final FrameLayout thumbImageFL;

    public final SimpleDraweeView thumbnailImageView;

    private ItemSlideshowThumbnailBinding(FrameLayout rootView, FrameLayout thumbImageFL, SimpleDraweeView thumbnailImageView) {
        this.rootView = rootView;
        this.thumbImageFL = thumbImageFL;
        this.thumbnailImageView = thumbnailImageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemSlideshowThumbnailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so bind receives the root rather than parent. The root is attached only on
     * request, and parent must then be non-null.
     */
    public static ItemSlideshowThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_slideshow_thumbnail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSlideshowThumbnailBinding bind(View rootView) {
        int id;
        // A null thumbnailImageView breaks out to the throw, whose message names
        // thumbnailImageView through id.
        missingId: {
            id = R.id.thumbnailImageView;
            SimpleDraweeView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImageView == null) {
                break missingId;
            }
            // The root is cast twice, so rootView and thumbImageFL are one view; a root that is
            // not a FrameLayout throws ClassCastException.
            return new ItemSlideshowThumbnailBinding((FrameLayout) rootView, (FrameLayout) rootView, thumbnailImageView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
