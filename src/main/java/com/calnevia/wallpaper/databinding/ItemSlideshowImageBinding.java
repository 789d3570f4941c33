/*
 * Binds item_slideshow_image. bind requires one Fresco SimpleDraweeView, slideshowImageView,
 * inside a FrameLayout root and returns a binding holding both.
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
 * Binding for item_slideshow_image.
 */
public final class ItemSlideshowImageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final SimpleDraweeView slideshowImageView;

    private ItemSlideshowImageBinding(FrameLayout rootView, SimpleDraweeView slideshowImageView) {
        this.rootView = rootView;
        this.slideshowImageView = slideshowImageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemSlideshowImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false makes inflate hand back the layout root for bind. The root is added to
     * parent only when attachToParent is true, which needs a non-null parent.
     */
    public static ItemSlideshowImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_slideshow_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSlideshowImageBinding bind(View rootView) {
        int id;
        // The labeled block gives a single exit for failure: break skips the return and lands on
        // the throw, with id still naming slideshowImageView.
        missingId: {
            id = R.id.slideshowImageView;
            SimpleDraweeView slideshowImageView = ViewBindings.findChildViewById(rootView, id);
            if (slideshowImageView == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a FrameLayout.
            return new ItemSlideshowImageBinding((FrameLayout) rootView, slideshowImageView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
