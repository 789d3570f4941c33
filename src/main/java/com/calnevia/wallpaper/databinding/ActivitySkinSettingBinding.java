/*
 * Bind finds a back image and two skin switches under a LinearLayout root, checking each in turn,
 * and inflate builds the tree and delegates to bind.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_skin_setting.
 */
public final class ActivitySkinSettingBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView skinBackIV;

    /**
     * Both switches are androidx SwitchCompat; their checked state is not read or set here.
     */
    public final androidx.appcompat.widget.SwitchCompat wechatSkinSwitch;

    public final androidx.appcompat.widget.SwitchCompat qqSkinSwitch;

    /**
     * Private; only bind constructs it, after confirming all three views.
     */
    private ActivitySkinSettingBinding(android.widget.LinearLayout rootView, android.widget.ImageView skinBackIV, androidx.appcompat.widget.SwitchCompat wechatSkinSwitch, androidx.appcompat.widget.SwitchCompat qqSkinSwitch) {
        this.rootView = rootView;
        this.skinBackIV = skinBackIV;
        this.wechatSkinSwitch = wechatSkinSwitch;
        this.qqSkinSwitch = qqSkinSwitch;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySkinSettingBinding inflate(LayoutInflater inflater) {
        // No parent and no attach: the root's XML layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    public static ActivitySkinSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends LayoutParams only; with attachToParent true it must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.activity_skin_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySkinSettingBinding bind(View rootView) {
        // id is reassigned before each lookup so the thrown message names the view that was not
        // found.
        int id;
        id = R.id.skinBackIV;
        android.widget.ImageView skinBackIV = ViewBindings.findChildViewById(rootView, id);
        if (skinBackIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.wechatSkinSwitch;
        // The generic lookup is cast to SwitchCompat on assignment, so a plain Switch at this ID
        // would throw ClassCastException.
        androidx.appcompat.widget.SwitchCompat wechatSkinSwitch = ViewBindings.findChildViewById(rootView, id);
        if (wechatSkinSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.qqSkinSwitch;
        androidx.appcompat.widget.SwitchCompat qqSkinSwitch = ViewBindings.findChildViewById(rootView, id);
        if (qqSkinSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // All three views exist here; the root must still be a LinearLayout for the cast.
        return new ActivitySkinSettingBinding((android.widget.LinearLayout) rootView, skinBackIV, wechatSkinSwitch, qqSkinSwitch);
    }
}
