package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for vip_activity.
 */
public final class VipActivityBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView vipBackIV;

    public final android.widget.ImageView vipServiceIV;

    public final androidx.constraintlayout.widget.ConstraintLayout headerCL;

    public final com.facebook.drawee.view.SimpleDraweeView ivAvatar;

    public final android.widget.TextView tvNickname;

    public final android.widget.TextView tvHeaderInfo;

    public final androidx.recyclerview.widget.RecyclerView vipRV;

    public final androidx.recyclerview.widget.RecyclerView vipRightsRV;

    public final android.widget.CheckBox wechatCheck;

    public final android.widget.CheckBox alipayCheck;

    public final android.widget.TextView payBtnTV;

    public final android.widget.TextView vipProtocolTV;

    private VipActivityBinding(android.widget.LinearLayout rootView, android.widget.ImageView vipBackIV, android.widget.ImageView vipServiceIV, androidx.constraintlayout.widget.ConstraintLayout headerCL, com.facebook.drawee.view.SimpleDraweeView ivAvatar, android.widget.TextView tvNickname, android.widget.TextView tvHeaderInfo, androidx.recyclerview.widget.RecyclerView vipRV, androidx.recyclerview.widget.RecyclerView vipRightsRV, android.widget.CheckBox wechatCheck, android.widget.CheckBox alipayCheck, android.widget.TextView payBtnTV, android.widget.TextView vipProtocolTV) {
        this.rootView = rootView;
        this.vipBackIV = vipBackIV;
        this.vipServiceIV = vipServiceIV;
        this.headerCL = headerCL;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvHeaderInfo = tvHeaderInfo;
        this.vipRV = vipRV;
        this.vipRightsRV = vipRightsRV;
        this.wechatCheck = wechatCheck;
        this.alipayCheck = alipayCheck;
        this.payBtnTV = payBtnTV;
        this.vipProtocolTV = vipProtocolTV;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static VipActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VipActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vip_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipActivityBinding bind(View rootView) {
        int id;
        id = R.id.vipBackIV;
        android.widget.ImageView vipBackIV = ViewBindings.findChildViewById(rootView, id);
        if (vipBackIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipServiceIV;
        android.widget.ImageView vipServiceIV = ViewBindings.findChildViewById(rootView, id);
        if (vipServiceIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.headerCL;
        androidx.constraintlayout.widget.ConstraintLayout headerCL = ViewBindings.findChildViewById(rootView, id);
        if (headerCL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ivAvatar;
        com.facebook.drawee.view.SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvNickname;
        android.widget.TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
        if (tvNickname == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvHeaderInfo;
        android.widget.TextView tvHeaderInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvHeaderInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipRV;
        androidx.recyclerview.widget.RecyclerView vipRV = ViewBindings.findChildViewById(rootView, id);
        if (vipRV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipRightsRV;
        androidx.recyclerview.widget.RecyclerView vipRightsRV = ViewBindings.findChildViewById(rootView, id);
        if (vipRightsRV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.wechatCheck;
        android.widget.CheckBox wechatCheck = ViewBindings.findChildViewById(rootView, id);
        if (wechatCheck == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.alipayCheck;
        android.widget.CheckBox alipayCheck = ViewBindings.findChildViewById(rootView, id);
        if (alipayCheck == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.payBtnTV;
        android.widget.TextView payBtnTV = ViewBindings.findChildViewById(rootView, id);
        if (payBtnTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipProtocolTV;
        android.widget.TextView vipProtocolTV = ViewBindings.findChildViewById(rootView, id);
        if (vipProtocolTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new VipActivityBinding((android.widget.LinearLayout) rootView, vipBackIV, vipServiceIV, headerCL, ivAvatar, tvNickname, tvHeaderInfo, vipRV, vipRightsRV, wechatCheck, alipayCheck, payBtnTV, vipProtocolTV);
    }
}
