/*
 * Binds item_study_task. bind requires a view taskStatusIndicator, a TextView taskText and an
 * ImageView completeIV under a LinearLayout root, then returns them in one binding.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_study_task.
 */
public final class ItemStudyTaskBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any widget with ID taskStatusIndicator satisfies the lookup, and
     * only View methods are available through this field.
     */
    public final View taskStatusIndicator;

    public final TextView taskText;

    public final ImageView completeIV;

    private ItemStudyTaskBinding(LinearLayout rootView, View taskStatusIndicator, TextView taskText, ImageView completeIV) {
        this.rootView = rootView;
        this.taskStatusIndicator = taskStatusIndicator;
        this.taskText = taskText;
        this.completeIV = completeIV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemStudyTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false makes inflate return the root for bind. Adding to parent happens
     * afterwards when attachToParent is true, and it requires a non-null parent.
     */
    public static ItemStudyTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_study_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemStudyTaskBinding bind(View rootView) {
        int id;
        // Checks run taskStatusIndicator, taskText and completeIV in order. The first null breaks
        // out with id on that view, so a missing taskText is reported before completeIV is ever
        // searched.
        missingId: {
            id = R.id.taskStatusIndicator;
            View taskStatusIndicator = ViewBindings.findChildViewById(rootView, id);
            if (taskStatusIndicator == null) {
                break missingId;
            }
            id = R.id.taskText;
            TextView taskText = ViewBindings.findChildViewById(rootView, id);
            if (taskText == null) {
                break missingId;
            }
            id = R.id.completeIV;
            ImageView completeIV = ViewBindings.findChildViewById(rootView, id);
            if (completeIV == null) {
                break missingId;
            }
            // Throws ClassCastException when the root is not a LinearLayout.
            return new ItemStudyTaskBinding((LinearLayout) rootView, taskStatusIndicator, taskText, completeIV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
