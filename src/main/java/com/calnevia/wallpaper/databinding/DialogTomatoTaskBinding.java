package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for dialog_tomato_task.
 */
public final class DialogTomatoTaskBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleTV;

    public final EditText taskTitleET;

    public final EditText taskDescET;

    public final EditText estimatedPomodorosET;

    public final EditText categoryET;

    public final Button cancelBtn;

    public final Button saveBtn;

    private DialogTomatoTaskBinding(LinearLayout rootView, TextView titleTV, EditText taskTitleET, EditText taskDescET, EditText estimatedPomodorosET, EditText categoryET, Button cancelBtn, Button saveBtn) {
        this.rootView = rootView;
        this.titleTV = titleTV;
        this.taskTitleET = taskTitleET;
        this.taskDescET = taskDescET;
        this.estimatedPomodorosET = estimatedPomodorosET;
        this.categoryET = categoryET;
        this.cancelBtn = cancelBtn;
        this.saveBtn = saveBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogTomatoTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTomatoTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_tomato_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTomatoTaskBinding bind(View rootView) {
        int id = R.id.titleTV;
        missingId:
        {
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }
            id = R.id.taskTitleET;
            EditText taskTitleET = ViewBindings.findChildViewById(rootView, id);
            if (taskTitleET == null) {
                break missingId;
            }
            id = R.id.taskDescET;
            EditText taskDescET = ViewBindings.findChildViewById(rootView, id);
            if (taskDescET == null) {
                break missingId;
            }
            id = R.id.estimatedPomodorosET;
            EditText estimatedPomodorosET = ViewBindings.findChildViewById(rootView, id);
            if (estimatedPomodorosET == null) {
                break missingId;
            }
            id = R.id.categoryET;
            EditText categoryET = ViewBindings.findChildViewById(rootView, id);
            if (categoryET == null) {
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
            return new DialogTomatoTaskBinding((LinearLayout) rootView, titleTV, taskTitleET, taskDescET, estimatedPomodorosET, categoryET, cancelBtn, saveBtn);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
