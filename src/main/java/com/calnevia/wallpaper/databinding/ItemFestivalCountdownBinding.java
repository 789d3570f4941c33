/*
 * Binds item_festival_countdown. bind requires two TextViews, festivalCountdownTV and
 * festivalNameTV, and returns them with the LinearLayout root in a binding with final fields.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_festival_countdown.
 */
public final class ItemFestivalCountdownBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView festivalCountdownTV;

    public final TextView festivalNameTV;

    private ItemFestivalCountdownBinding(LinearLayout rootView, TextView festivalCountdownTV, TextView festivalNameTV) {
        this.rootView = rootView;
        this.festivalCountdownTV = festivalCountdownTV;
        this.festivalNameTV = festivalNameTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFestivalCountdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false makes inflate return the layout root instead of parent, and bind must
     * receive that root. The root is attached afterwards when requested, and parent must then be
     * non-null.
     */
    public static ItemFestivalCountdownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_festival_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * festivalCountdownTV is looked up first, and if it is null the exception names it. If it is
     * found but festivalNameTV is null, id has been reassigned and the message names
     * festivalNameTV.
     */
    public static ItemFestivalCountdownBinding bind(View rootView) {
        int id = R.id.festivalCountdownTV;
        TextView festivalCountdownTV = ViewBindings.findChildViewById(rootView, id);
        if (festivalCountdownTV != null) {
            id = R.id.festivalNameTV;
            TextView festivalNameTV = ViewBindings.findChildViewById(rootView, id);
            if (festivalNameTV != null) {
                // A root that is not a LinearLayout throws ClassCastException here.
                return new ItemFestivalCountdownBinding((LinearLayout) rootView, festivalCountdownTV, festivalNameTV);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
