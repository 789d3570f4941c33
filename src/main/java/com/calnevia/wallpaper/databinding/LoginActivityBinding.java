package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for login_activity.
 */
public final class LoginActivityBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView loginBackIV;

    public final android.widget.LinearLayout loginWechatLL;

    public final android.widget.LinearLayout loginQQLL;

    public final android.widget.LinearLayout loginPhoneLL;

    public final android.widget.ImageView loginPrivacyIV;

    public final android.widget.TextView loginPrivacyTV;

    private LoginActivityBinding(android.widget.LinearLayout rootView, android.widget.ImageView loginBackIV, android.widget.LinearLayout loginWechatLL, android.widget.LinearLayout loginQQLL, android.widget.LinearLayout loginPhoneLL, android.widget.ImageView loginPrivacyIV, android.widget.TextView loginPrivacyTV) {
        this.rootView = rootView;
        this.loginBackIV = loginBackIV;
        this.loginWechatLL = loginWechatLL;
        this.loginQQLL = loginQQLL;
        this.loginPhoneLL = loginPhoneLL;
        this.loginPrivacyIV = loginPrivacyIV;
        this.loginPrivacyTV = loginPrivacyTV;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginActivityBinding bind(View rootView) {
        int id;
        id = R.id.loginBackIV;
        android.widget.ImageView loginBackIV = ViewBindings.findChildViewById(rootView, id);
        if (loginBackIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loginWechatLL;
        android.widget.LinearLayout loginWechatLL = ViewBindings.findChildViewById(rootView, id);
        if (loginWechatLL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loginQQLL;
        android.widget.LinearLayout loginQQLL = ViewBindings.findChildViewById(rootView, id);
        if (loginQQLL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loginPhoneLL;
        android.widget.LinearLayout loginPhoneLL = ViewBindings.findChildViewById(rootView, id);
        if (loginPhoneLL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loginPrivacyIV;
        android.widget.ImageView loginPrivacyIV = ViewBindings.findChildViewById(rootView, id);
        if (loginPrivacyIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loginPrivacyTV;
        android.widget.TextView loginPrivacyTV = ViewBindings.findChildViewById(rootView, id);
        if (loginPrivacyTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new LoginActivityBinding((android.widget.LinearLayout) rootView, loginBackIV, loginWechatLL, loginQQLL, loginPhoneLL, loginPrivacyIV, loginPrivacyTV);
    }
}
