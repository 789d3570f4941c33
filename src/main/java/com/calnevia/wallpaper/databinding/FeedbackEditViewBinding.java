/*
 * Binds feedback_edit_view to a ConstraintLayout root plus a title TextView, a tip ImageView and a
 * content EditText. bind looks the three children up in order and throws at the first one missing.
 * The private constructor then stores them and also exposes the root as rootCL.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for feedback_edit_view.
 */
public final class FeedbackEditViewBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Not a constructor argument: the constructor assigns it the root, so rootCL and getRoot
     * return the same view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootCL;

    public final android.widget.TextView feedbackTitleTV;

    public final android.widget.ImageView feedbackTipIV;

    public final android.widget.EditText feedbackContentET;

    private FeedbackEditViewBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView feedbackTitleTV, android.widget.ImageView feedbackTipIV, android.widget.EditText feedbackContentET) {
        this.rootView = rootView;
        this.rootCL = rootView;
        this.feedbackTitleTV = feedbackTitleTV;
        this.feedbackTipIV = feedbackTipIV;
        this.feedbackContentET = feedbackContentET;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FeedbackEditViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the root take layout params from parent, while
     * inflate still returns the root itself for bind. attachToParent true then attaches it and
     * needs a non-null parent.
     */
    public static FeedbackEditViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_edit_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedbackEditViewBinding bind(View rootView) {
        // Each missing view throws right after its lookup, so later lookups are skipped. For
        // example, a missing feedbackTipIV yields a message naming feedbackTipIV, and
        // feedbackContentET is never searched.
        int id;
        id = R.id.feedbackTitleTV;
        android.widget.TextView feedbackTitleTV = ViewBindings.findChildViewById(rootView, id);
        if (feedbackTitleTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.feedbackTipIV;
        android.widget.ImageView feedbackTipIV = ViewBindings.findChildViewById(rootView, id);
        if (feedbackTipIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.feedbackContentET;
        android.widget.EditText feedbackContentET = ViewBindings.findChildViewById(rootView, id);
        if (feedbackContentET == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast to ConstraintLayout runs only after all three lookups pass, and it throws
        // ClassCastException for any other root type.
        return new FeedbackEditViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, feedbackTitleTV, feedbackTipIV, feedbackContentET);
    }
}
