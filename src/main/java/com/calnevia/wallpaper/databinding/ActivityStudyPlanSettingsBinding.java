package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_study_plan_settings.
 */
public final class ActivityStudyPlanSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView backButton;

    public final TextView saveButton;

    public final EditText titleEditText;

    public final LinearLayout motivationSelectorLayout;

    public final TextView selectedMotivationText;

    public final TextInputLayout motivationTextInputLayout;

    public final TextInputEditText motivationEditText;

    public final LinearLayout deadlineLayout;

    public final TextView deadlineTextView;

    public final TextView taskCountText;

    public final TextView addTaskButton;

    public final RecyclerView tasksRecyclerView;

    private ActivityStudyPlanSettingsBinding(LinearLayout rootView, TextView backButton, TextView saveButton, EditText titleEditText, LinearLayout motivationSelectorLayout, TextView selectedMotivationText, TextInputLayout motivationTextInputLayout, TextInputEditText motivationEditText, LinearLayout deadlineLayout, TextView deadlineTextView, TextView taskCountText, TextView addTaskButton, RecyclerView tasksRecyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.titleEditText = titleEditText;
        this.motivationSelectorLayout = motivationSelectorLayout;
        this.selectedMotivationText = selectedMotivationText;
        this.motivationTextInputLayout = motivationTextInputLayout;
        this.motivationEditText = motivationEditText;
        this.deadlineLayout = deadlineLayout;
        this.deadlineTextView = deadlineTextView;
        this.taskCountText = taskCountText;
        this.addTaskButton = addTaskButton;
        this.tasksRecyclerView = tasksRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityStudyPlanSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityStudyPlanSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_study_plan_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityStudyPlanSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.backButton;
            TextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.saveButton;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.titleEditText;
            EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
            if (titleEditText == null) {
                break missingId;
            }
            id = R.id.motivationSelectorLayout;
            LinearLayout motivationSelectorLayout = ViewBindings.findChildViewById(rootView, id);
            if (motivationSelectorLayout == null) {
                break missingId;
            }
            id = R.id.selectedMotivationText;
            TextView selectedMotivationText = ViewBindings.findChildViewById(rootView, id);
            if (selectedMotivationText == null) {
                break missingId;
            }
            id = R.id.motivationTextInputLayout;
            TextInputLayout motivationTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (motivationTextInputLayout == null) {
                break missingId;
            }
            id = R.id.motivationEditText;
            TextInputEditText motivationEditText = ViewBindings.findChildViewById(rootView, id);
            if (motivationEditText == null) {
                break missingId;
            }
            id = R.id.deadlineLayout;
            LinearLayout deadlineLayout = ViewBindings.findChildViewById(rootView, id);
            if (deadlineLayout == null) {
                break missingId;
            }
            id = R.id.deadlineTextView;
            TextView deadlineTextView = ViewBindings.findChildViewById(rootView, id);
            if (deadlineTextView == null) {
                break missingId;
            }
            id = R.id.taskCountText;
            TextView taskCountText = ViewBindings.findChildViewById(rootView, id);
            if (taskCountText == null) {
                break missingId;
            }
            id = R.id.addTaskButton;
            TextView addTaskButton = ViewBindings.findChildViewById(rootView, id);
            if (addTaskButton == null) {
                break missingId;
            }
            id = R.id.tasksRecyclerView;
            RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tasksRecyclerView == null) {
                break missingId;
            }
            return new ActivityStudyPlanSettingsBinding((LinearLayout) rootView, backButton, saveButton, titleEditText, motivationSelectorLayout, selectedMotivationText, motivationTextInputLayout, motivationEditText, deadlineLayout, deadlineTextView, taskCountText, addTaskButton, tasksRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
