/*
 * Binds item_daily_task. bind requires a TextView taskTextView and an ImageView deleteButton under
 * a LinearLayout root, and returns a binding that keeps all three.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_daily_task.
 */
public final class ItemDailyTaskBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView taskTextView;

    public final ImageView deleteButton;

    private ItemDailyTaskBinding(LinearLayout rootView, TextView taskTextView, ImageView deleteButton) {
        this.rootView = rootView;
        this.taskTextView = taskTextView;
        this.deleteButton = deleteButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDailyTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind gets the layout root. The root is added to parent
     * only on request, and a null parent is then not allowed.
     */
    public static ItemDailyTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_daily_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDailyTaskBinding bind(View rootView) {
        int id;
        // Labeled block with one exit: any null lookup breaks out to the throw and leaves id set
        // to that view's ID. So a missing deleteButton reports deleteButton even though
        // taskTextView was found.
        missingId: {
            id = R.id.taskTextView;
            TextView taskTextView = ViewBindings.findChildViewById(rootView, id);
            if (taskTextView == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            // Reached only when both views are found; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ItemDailyTaskBinding((LinearLayout) rootView, taskTextView, deleteButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
