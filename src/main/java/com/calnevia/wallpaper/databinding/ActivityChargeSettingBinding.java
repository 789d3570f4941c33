/*
 * Inflate builds the view tree and bind looks up the back image and the charge wallpaper switch,
 * storing them with the LinearLayout root in an immutable holder.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_charge_setting.
 */
public final class ActivityChargeSettingBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView chargeBackIV;

    public final androidx.appcompat.widget.SwitchCompat chargeWallpaperSwitch;

    private ActivityChargeSettingBinding(android.widget.LinearLayout rootView, android.widget.ImageView chargeBackIV, androidx.appcompat.widget.SwitchCompat chargeWallpaperSwitch) {
        this.rootView = rootView;
        this.chargeBackIV = chargeBackIV;
        this.chargeWallpaperSwitch = chargeWallpaperSwitch;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent, so the root is not attached and its XML layout_ attributes are
     * ignored.
     */
    public static ActivityChargeSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChargeSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent build LayoutParams for the
        // root; addView then attaches explicitly, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_charge_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the root's children, not the root itself; the first missing ID throws
     * NullPointerException naming that resource, and a non-LinearLayout root throws
     * ClassCastException.
     */
    public static ActivityChargeSettingBinding bind(View rootView) {
        int id;
        id = R.id.chargeBackIV;
        android.widget.ImageView chargeBackIV = ViewBindings.findChildViewById(rootView, id);
        if (chargeBackIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.chargeWallpaperSwitch;
        androidx.appcompat.widget.SwitchCompat chargeWallpaperSwitch = ViewBindings.findChildViewById(rootView, id);
        if (chargeWallpaperSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ActivityChargeSettingBinding((android.widget.LinearLayout) rootView, chargeBackIV, chargeWallpaperSwitch);
    }
}
