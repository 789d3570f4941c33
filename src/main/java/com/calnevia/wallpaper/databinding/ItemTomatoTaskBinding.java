/*
 * Binds item_tomato_task. bind requires four TextViews, taskTitleTV, taskDescTV, taskProgressTV
 * and taskCategoryTV, and two ImageViews, editBtn and deleteBtn, under a LinearLayout root. The
 * private constructor stores them in final fields.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_tomato_task.
 */
public final class ItemTomatoTaskBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView taskTitleTV;

    public final TextView taskDescTV;

    public final TextView taskProgressTV;

    public final TextView taskCategoryTV;

    public final ImageView editBtn;

    public final ImageView deleteBtn;

    /**
     * Argument order matches the call at the end of bind; the constructor is private, so instances
     * come only through bind.
     */
    private ItemTomatoTaskBinding(LinearLayout rootView, TextView taskTitleTV, TextView taskDescTV, TextView taskProgressTV, TextView taskCategoryTV, ImageView editBtn, ImageView deleteBtn) {
        this.rootView = rootView;
        this.taskTitleTV = taskTitleTV;
        this.taskDescTV = taskDescTV;
        this.taskProgressTV = taskProgressTV;
        this.taskCategoryTV = taskCategoryTV;
        this.editBtn = editBtn;
        this.deleteBtn = deleteBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTomatoTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the layout root, not parent, comes back for bind. The
     * root is added to parent afterwards only when asked, and parent must then be non-null.
     */
    public static ItemTomatoTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tomato_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTomatoTaskBinding bind(View rootView) {
        // id starts on taskTitleTV outside the labeled block. Each later lookup reassigns it
        // first, so the break leaves id on the first missing view.
        int id = R.id.taskTitleTV;
        missingId:
        {
            TextView taskTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (taskTitleTV == null) {
                break missingId;
            }
            id = R.id.taskDescTV;
            TextView taskDescTV = ViewBindings.findChildViewById(rootView, id);
            if (taskDescTV == null) {
                break missingId;
            }
            id = R.id.taskProgressTV;
            TextView taskProgressTV = ViewBindings.findChildViewById(rootView, id);
            if (taskProgressTV == null) {
                break missingId;
            }
            id = R.id.taskCategoryTV;
            TextView taskCategoryTV = ViewBindings.findChildViewById(rootView, id);
            if (taskCategoryTV == null) {
                break missingId;
            }
            // Example: if all four TextViews are present but editBtn is not, the break happens
            // here with id equal to R.id.editBtn, and deleteBtn is never searched.
            id = R.id.editBtn;
            ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }
            id = R.id.deleteBtn;
            ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException, but only after all six
            // lookups succeed.
            return new ItemTomatoTaskBinding((LinearLayout) rootView, taskTitleTV, taskDescTV, taskProgressTV, taskCategoryTV, editBtn, deleteBtn);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
