/*
 * Binds item_fingertip_effect. The LinearLayout root is also exposed as effectContainer, and bind
 * requires an ImageView effectIcon and a TextView effectName beneath it.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_fingertip_effect.
 */
public final class ItemFingertipEffectBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Holds the root itself, so changes made through effectContainer and through getRoot affect
     * the same view.
     */
    public final LinearLayout effectContainer;

    public final ImageView effectIcon;

    public final TextView effectName;

    private ItemFingertipEffectBinding(LinearLayout rootView, LinearLayout effectContainer, ImageView effectIcon, TextView effectName) {
        this.rootView = rootView;
        this.effectContainer = effectContainer;
        this.effectIcon = effectIcon;
        this.effectName = effectName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFingertipEffectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and returned for bind. attachToParent true adds it to parent,
     * which must then be non-null.
     */
    public static ItemFingertipEffectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fingertip_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFingertipEffectBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before any missing child could be reported.
        LinearLayout effectContainer = (LinearLayout) rootView;
        // effectIcon is checked before effectName. Since id always names the current lookup, the
        // exception reports the first of the two that is absent.
        int id = R.id.effectIcon;
        ImageView effectIcon = ViewBindings.findChildViewById(rootView, id);
        if (effectIcon != null) {
            id = R.id.effectName;
            TextView effectName = ViewBindings.findChildViewById(rootView, id);
            if (effectName != null) {
                return new ItemFingertipEffectBinding((LinearLayout) rootView, effectContainer, effectIcon, effectName);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
