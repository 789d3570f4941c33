/*
 * Binds item_roll_danmu. The FrameLayout root is exposed both as rootView and as danmuTitleCL, and
 * bind requires one TextView, danmuTitleTV.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_roll_danmu.
 */
public final class ItemRollDanmuBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Typed as FrameLayout and filled from the root rather than from a lookup, so it is the same
     * view getRoot returns.
     */
    public final FrameLayout danmuTitleCL;

    public final TextView danmuTitleTV;

    private ItemRollDanmuBinding(FrameLayout rootView, FrameLayout danmuTitleCL, TextView danmuTitleTV) {
        this.rootView = rootView;
        this.danmuTitleCL = danmuTitleCL;
        this.danmuTitleTV = danmuTitleTV;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemRollDanmuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the returned view is the root. attachToParent true then adds it to
     * parent, which must be non-null.
     */
    public static ItemRollDanmuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_roll_danmu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRollDanmuBinding bind(View rootView) {
        // id is set before the labeled block because only one lookup runs; a null danmuTitleTV
        // breaks out to the throw with that ID.
        int id = R.id.danmuTitleTV;
        missingId:
        {
            TextView danmuTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (danmuTitleTV == null) {
                break missingId;
            }
            // Casts the root twice to FrameLayout; any other root type throws ClassCastException.
            return new ItemRollDanmuBinding((FrameLayout) rootView, (FrameLayout) rootView, danmuTitleTV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
