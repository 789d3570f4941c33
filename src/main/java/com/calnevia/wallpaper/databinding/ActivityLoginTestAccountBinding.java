/*
 * Binds the activity_login_test_account layout: inflate creates the tree, bind finds the back
 * image, account and password fields, the visibility toggle image and the login container, and a
 * holder keeps them with the LinearLayout root.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_login_test_account.
 */
public final class ActivityLoginTestAccountBinding implements ViewBinding {
    /**
     * Root view returned by getRoot, typed as LinearLayout so callers need no cast.
     */
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView loginTestBackIV;

    public final android.widget.EditText accountET;

    public final android.widget.EditText passwordET;

    public final android.widget.ImageView passwordVisibilityIV;

    /**
     * A LinearLayout, not a Button, so click handling is set on a layout.
     */
    public final android.widget.LinearLayout loginTestAccountBtn;

    /**
     * Private: instances come only from bind, which has already checked every view.
     */
    private ActivityLoginTestAccountBinding(android.widget.LinearLayout rootView, android.widget.ImageView loginTestBackIV, android.widget.EditText accountET, android.widget.EditText passwordET, android.widget.ImageView passwordVisibilityIV, android.widget.LinearLayout loginTestAccountBtn) {
        this.rootView = rootView;
        this.loginTestBackIV = loginTestBackIV;
        this.accountET = accountET;
        this.passwordET = passwordET;
        this.passwordVisibilityIV = passwordVisibilityIV;
        this.loginTestAccountBtn = loginTestAccountBtn;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginTestAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws at addView, so pass a parent whenever
     * attaching.
     */
    public static ActivityLoginTestAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login_test_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginTestAccountBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup so the exception names the view that failed.
        id = R.id.loginTestBackIV;
        android.widget.ImageView loginTestBackIV = ViewBindings.findChildViewById(rootView, id);
        // Example: if passwordET is absent, the first two lookups succeed and the message ends
        // with the resource name in package:id/passwordET form.
        if (loginTestBackIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.accountET;
        // The generic lookup is cast to the declared type here, so a view of another class throws
        // ClassCastException.
        android.widget.EditText accountET = ViewBindings.findChildViewById(rootView, id);
        if (accountET == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.passwordET;
        android.widget.EditText passwordET = ViewBindings.findChildViewById(rootView, id);
        if (passwordET == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.passwordVisibilityIV;
        android.widget.ImageView passwordVisibilityIV = ViewBindings.findChildViewById(rootView, id);
        if (passwordVisibilityIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loginTestAccountBtn;
        android.widget.LinearLayout loginTestAccountBtn = ViewBindings.findChildViewById(rootView, id);
        if (loginTestAccountBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast fails unless the layout's top view is a LinearLayout.
        return new ActivityLoginTestAccountBinding((android.widget.LinearLayout) rootView, loginTestBackIV, accountET, passwordET, passwordVisibilityIV, loginTestAccountBtn);
    }
}
