/*
 * Binds exam_count_down_detail. inflate builds the tree, and bind requires one Fresco
 * SimpleDraweeView with ID workWeekDetailImageView under a FrameLayout root.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;

import com.calnevia.wallpaper.R;

/**
 * Binding for exam_count_down_detail.
 */
public final class ExamCountDownDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * The Fresco image view, the only child this binding keeps; it is non-null once bind returns.
     */
    public final SimpleDraweeView workWeekDetailImageView;

    private ExamCountDownDetailBinding(FrameLayout rootView, SimpleDraweeView workWeekDetailImageView) {
        this.rootView = rootView;
        this.workWeekDetailImageView = workWeekDetailImageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ExamCountDownDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so bind receives the layout root, then adds it to parent only when asked;
     * attachToParent true requires a non-null parent.
     */
    public static ExamCountDownDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exam_count_down_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * One lookup decides the outcome: a found view returns a binding, and a null lookup throws
     * with the resource name of workWeekDetailImageView.
     */
    public static ExamCountDownDetailBinding bind(View rootView) {
        int id = R.id.workWeekDetailImageView;
        SimpleDraweeView workWeekDetailImageView = ViewBindings.findChildViewById(rootView, id);
        if (workWeekDetailImageView != null) {
            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ExamCountDownDetailBinding((FrameLayout) rootView, workWeekDetailImageView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
