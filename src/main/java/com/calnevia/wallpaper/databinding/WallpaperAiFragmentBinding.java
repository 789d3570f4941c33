package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for wallpaper_ai_fragment.
 */
public final class WallpaperAiFragmentBinding implements ViewBinding {
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout aiSwipeRefreshLayout;

    public final androidx.constraintlayout.widget.ConstraintLayout aiCoreCL;

    public final com.calnevia.wallpaper.view.VipPromoButtonView vipPromoButton;

    public final android.widget.LinearLayout aiTypeLL;

    public final android.widget.TextView staticWallpaperTV;

    public final android.widget.TextView dynamicWallpaperTV;

    public final android.widget.EditText aiDesEditText;

    public final android.widget.TextView aiEditNumTipTV;

    public final android.widget.TextView aiEditClearTV;

    public final android.widget.TextView aiTimesTipTV;

    public final android.widget.TextView aiTimesTipPointTV;

    public final android.widget.LinearLayout aiGenerateLL;

    public final android.widget.TextView aiGenerateBtnTV;

    public final android.widget.TextView aiPointsLabelTV;

    public final androidx.recyclerview.widget.RecyclerView aiRecommendTextRV;

    private WallpaperAiFragmentBinding(androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView, androidx.constraintlayout.widget.ConstraintLayout aiCoreCL, com.calnevia.wallpaper.view.VipPromoButtonView vipPromoButton, android.widget.LinearLayout aiTypeLL, android.widget.TextView staticWallpaperTV, android.widget.TextView dynamicWallpaperTV, android.widget.EditText aiDesEditText, android.widget.TextView aiEditNumTipTV, android.widget.TextView aiEditClearTV, android.widget.TextView aiTimesTipTV, android.widget.TextView aiTimesTipPointTV, android.widget.LinearLayout aiGenerateLL, android.widget.TextView aiGenerateBtnTV, android.widget.TextView aiPointsLabelTV, androidx.recyclerview.widget.RecyclerView aiRecommendTextRV) {
        this.rootView = rootView;
        this.aiSwipeRefreshLayout = rootView;
        this.aiCoreCL = aiCoreCL;
        this.vipPromoButton = vipPromoButton;
        this.aiTypeLL = aiTypeLL;
        this.staticWallpaperTV = staticWallpaperTV;
        this.dynamicWallpaperTV = dynamicWallpaperTV;
        this.aiDesEditText = aiDesEditText;
        this.aiEditNumTipTV = aiEditNumTipTV;
        this.aiEditClearTV = aiEditClearTV;
        this.aiTimesTipTV = aiTimesTipTV;
        this.aiTimesTipPointTV = aiTimesTipPointTV;
        this.aiGenerateLL = aiGenerateLL;
        this.aiGenerateBtnTV = aiGenerateBtnTV;
        this.aiPointsLabelTV = aiPointsLabelTV;
        this.aiRecommendTextRV = aiRecommendTextRV;
    }

    @Override
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static WallpaperAiFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WallpaperAiFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallpaper_ai_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperAiFragmentBinding bind(View rootView) {
        int id;
        id = R.id.aiCoreCL;
        androidx.constraintlayout.widget.ConstraintLayout aiCoreCL = ViewBindings.findChildViewById(rootView, id);
        if (aiCoreCL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipPromoButton;
        com.calnevia.wallpaper.view.VipPromoButtonView vipPromoButton = ViewBindings.findChildViewById(rootView, id);
        if (vipPromoButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiTypeLL;
        android.widget.LinearLayout aiTypeLL = ViewBindings.findChildViewById(rootView, id);
        if (aiTypeLL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.staticWallpaperTV;
        android.widget.TextView staticWallpaperTV = ViewBindings.findChildViewById(rootView, id);
        if (staticWallpaperTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.dynamicWallpaperTV;
        android.widget.TextView dynamicWallpaperTV = ViewBindings.findChildViewById(rootView, id);
        if (dynamicWallpaperTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiDesEditText;
        android.widget.EditText aiDesEditText = ViewBindings.findChildViewById(rootView, id);
        if (aiDesEditText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiEditNumTipTV;
        android.widget.TextView aiEditNumTipTV = ViewBindings.findChildViewById(rootView, id);
        if (aiEditNumTipTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiEditClearTV;
        android.widget.TextView aiEditClearTV = ViewBindings.findChildViewById(rootView, id);
        if (aiEditClearTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiTimesTipTV;
        android.widget.TextView aiTimesTipTV = ViewBindings.findChildViewById(rootView, id);
        if (aiTimesTipTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiTimesTipPointTV;
        android.widget.TextView aiTimesTipPointTV = ViewBindings.findChildViewById(rootView, id);
        if (aiTimesTipPointTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiGenerateLL;
        android.widget.LinearLayout aiGenerateLL = ViewBindings.findChildViewById(rootView, id);
        if (aiGenerateLL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiGenerateBtnTV;
        android.widget.TextView aiGenerateBtnTV = ViewBindings.findChildViewById(rootView, id);
        if (aiGenerateBtnTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiPointsLabelTV;
        android.widget.TextView aiPointsLabelTV = ViewBindings.findChildViewById(rootView, id);
        if (aiPointsLabelTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiRecommendTextRV;
        androidx.recyclerview.widget.RecyclerView aiRecommendTextRV = ViewBindings.findChildViewById(rootView, id);
        if (aiRecommendTextRV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new WallpaperAiFragmentBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, aiCoreCL, vipPromoButton, aiTypeLL, staticWallpaperTV, dynamicWallpaperTV, aiDesEditText, aiEditNumTipTV, aiEditClearTV, aiTimesTipTV, aiTimesTipPointTV, aiGenerateLL, aiGenerateBtnTV, aiPointsLabelTV, aiRecommendTextRV);
    }
}
