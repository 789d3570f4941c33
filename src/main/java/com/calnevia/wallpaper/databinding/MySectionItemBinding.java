/*
 * Binds my_section_item. bind requires, in order, leftIconIV, leftTitleTV, rightTitleTV and
 * rightIconIV under a LinearLayout root, throwing at the first one missing, and wraps them in a
 * binding with final fields.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for my_section_item.
 */
public final class MySectionItemBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView leftIconIV;

    public final android.widget.TextView leftTitleTV;

    public final android.widget.TextView rightTitleTV;

    public final android.widget.ImageView rightIconIV;

    /**
     * Parameter order must match the call at the end of bind, since the four child views are
     * passed positionally.
     */
    private MySectionItemBinding(android.widget.LinearLayout rootView, android.widget.ImageView leftIconIV, android.widget.TextView leftTitleTV, android.widget.TextView rightTitleTV, android.widget.ImageView rightIconIV) {
        this.rootView = rootView;
        this.leftIconIV = leftIconIV;
        this.leftTitleTV = leftTitleTV;
        this.rightTitleTV = rightTitleTV;
        this.rightIconIV = rightIconIV;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MySectionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps inflate returning the root for bind and lets parent supply its
     * layout params. attachToParent true then adds the root and needs a non-null parent.
     */
    public static MySectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_section_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MySectionItemBinding bind(View rootView) {
        // Every lookup throws right after returning null, so later views are not searched. For
        // example, a layout missing both leftTitleTV and rightIconIV reports only leftTitleTV.
        int id;
        id = R.id.leftIconIV;
        android.widget.ImageView leftIconIV = ViewBindings.findChildViewById(rootView, id);
        if (leftIconIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.leftTitleTV;
        android.widget.TextView leftTitleTV = ViewBindings.findChildViewById(rootView, id);
        if (leftTitleTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rightTitleTV;
        android.widget.TextView rightTitleTV = ViewBindings.findChildViewById(rootView, id);
        if (rightTitleTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rightIconIV;
        // The right-side ImageView is checked last, so its absence is reported only when the three
        // earlier views are present.
        android.widget.ImageView rightIconIV = ViewBindings.findChildViewById(rootView, id);
        if (rightIconIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new MySectionItemBinding((android.widget.LinearLayout) rootView, leftIconIV, leftTitleTV, rightTitleTV, rightIconIV);
    }
}
