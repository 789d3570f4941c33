package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for developer_activity.
 */
public final class DeveloperActivityBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.EditText developerHostET;

    public final android.widget.Button developerHostBtn;

    public final android.widget.TextView qqOpenIdTV;

    public final android.widget.TextView qqTokenTV;

    public final android.widget.TextView wechatCode;

    private DeveloperActivityBinding(android.widget.LinearLayout rootView, android.widget.EditText developerHostET, android.widget.Button developerHostBtn, android.widget.TextView qqOpenIdTV, android.widget.TextView qqTokenTV, android.widget.TextView wechatCode) {
        this.rootView = rootView;
        this.developerHostET = developerHostET;
        this.developerHostBtn = developerHostBtn;
        this.qqOpenIdTV = qqOpenIdTV;
        this.qqTokenTV = qqTokenTV;
        this.wechatCode = wechatCode;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static DeveloperActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DeveloperActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.developer_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeveloperActivityBinding bind(View rootView) {
        int id;
        id = R.id.developerHostET;
        android.widget.EditText developerHostET = ViewBindings.findChildViewById(rootView, id);
        if (developerHostET == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.developerHostBtn;
        android.widget.Button developerHostBtn = ViewBindings.findChildViewById(rootView, id);
        if (developerHostBtn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.qqOpenIdTV;
        android.widget.TextView qqOpenIdTV = ViewBindings.findChildViewById(rootView, id);
        if (qqOpenIdTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.qqTokenTV;
        android.widget.TextView qqTokenTV = ViewBindings.findChildViewById(rootView, id);
        if (qqTokenTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.wechatCode;
        android.widget.TextView wechatCode = ViewBindings.findChildViewById(rootView, id);
        if (wechatCode == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new DeveloperActivityBinding((android.widget.LinearLayout) rootView, developerHostET, developerHostBtn, qqOpenIdTV, qqTokenTV, wechatCode);
    }
}
