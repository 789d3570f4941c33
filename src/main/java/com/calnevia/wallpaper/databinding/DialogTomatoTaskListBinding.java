package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for dialog_tomato_task_list.
 */
public final class DialogTomatoTaskListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleTV;

    public final RecyclerView tasksRV;

    public final Button cancelBtn;

    public final Button saveBtn;

    private DialogTomatoTaskListBinding(LinearLayout rootView, TextView titleTV, RecyclerView tasksRV, Button cancelBtn, Button saveBtn) {
        this.rootView = rootView;
        this.titleTV = titleTV;
        this.tasksRV = tasksRV;
        this.cancelBtn = cancelBtn;
        this.saveBtn = saveBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogTomatoTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTomatoTaskListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_tomato_task_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTomatoTaskListBinding bind(View rootView) {
        int id = R.id.titleTV;
        missingId:
        {
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }
            id = R.id.tasksRV;
            RecyclerView tasksRV = ViewBindings.findChildViewById(rootView, id);
            if (tasksRV == null) {
                break missingId;
            }
            id = R.id.cancelBtn;
            Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }
            id = R.id.saveBtn;
            Button saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            return new DialogTomatoTaskListBinding((LinearLayout) rootView, titleTV, tasksRV, cancelBtn, saveBtn);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
