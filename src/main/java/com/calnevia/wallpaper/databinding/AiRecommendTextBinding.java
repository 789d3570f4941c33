/*
 * A FrameLayout root holding one text view; bind finds that child and throws if it is missing, and
 * inflate builds the tree before calling bind.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for ai_recommend_text.
 */
public final class AiRecommendTextBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    public final android.widget.TextView aiRecommendTextTV;

    private AiRecommendTextBinding(android.widget.FrameLayout rootView, android.widget.TextView aiRecommendTextTV) {
        this.rootView = rootView;
        this.aiRecommendTextTV = aiRecommendTextTV;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static AiRecommendTextBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the root's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    public static AiRecommendTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only; attaching is a separate addView that needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.ai_recommend_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiRecommendTextBinding bind(View rootView) {
        int id;
        id = R.id.aiRecommendTextTV;
        // Searched among the root's descendants only, so the text view cannot be the root itself.
        android.widget.TextView aiRecommendTextTV = ViewBindings.findChildViewById(rootView, id);
        if (aiRecommendTextTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new AiRecommendTextBinding((android.widget.FrameLayout) rootView, aiRecommendTextTV);
    }
}
