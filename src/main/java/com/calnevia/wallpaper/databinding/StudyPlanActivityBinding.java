package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calnevia.wallpaper.exam.view.StudyPlanDisplayView;
import com.facebook.drawee.view.SimpleDraweeView;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for study_plan_activity.
 */
public final class StudyPlanActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final SimpleDraweeView backgroundImageView;

    public final LinearLayout contentContainer;

    public final TextView backButton;

    public final TextView studyPlanTitle;

    public final TextView settingsButton;

    public final TextView motivationalWords;

    public final StudyPlanDisplayView studyPlanDisplayView;

    public final TextView deadlineText;

    public final LinearLayout taskListContainer;

    public final RecyclerView taskListRecyclerView;

    public final LinearLayout emptyStateContainer;

    public final TextView createPlanButton;

    public final TextView setAsWallpaperButton;

    public final TextView setAsWidgetButton;

    private StudyPlanActivityBinding(FrameLayout rootView, SimpleDraweeView backgroundImageView, LinearLayout contentContainer, TextView backButton, TextView studyPlanTitle, TextView settingsButton, TextView motivationalWords, StudyPlanDisplayView studyPlanDisplayView, TextView deadlineText, LinearLayout taskListContainer, RecyclerView taskListRecyclerView, LinearLayout emptyStateContainer, TextView createPlanButton, TextView setAsWallpaperButton, TextView setAsWidgetButton) {
        this.rootView = rootView;
        this.backgroundImageView = backgroundImageView;
        this.contentContainer = contentContainer;
        this.backButton = backButton;
        this.studyPlanTitle = studyPlanTitle;
        this.settingsButton = settingsButton;
        this.motivationalWords = motivationalWords;
        this.studyPlanDisplayView = studyPlanDisplayView;
        this.deadlineText = deadlineText;
        this.taskListContainer = taskListContainer;
        this.taskListRecyclerView = taskListRecyclerView;
        this.emptyStateContainer = emptyStateContainer;
        this.createPlanButton = createPlanButton;
        this.setAsWallpaperButton = setAsWallpaperButton;
        this.setAsWidgetButton = setAsWidgetButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StudyPlanActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StudyPlanActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.study_plan_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StudyPlanActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.backgroundImageView;
            SimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImageView == null) {
                break missingId;
            }
            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.backButton;
            TextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.studyPlanTitle;
            TextView studyPlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (studyPlanTitle == null) {
                break missingId;
            }
            id = R.id.settingsButton;
            TextView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.motivationalWords;
            TextView motivationalWords = ViewBindings.findChildViewById(rootView, id);
            if (motivationalWords == null) {
                break missingId;
            }
            id = R.id.studyPlanDisplayView;
            StudyPlanDisplayView studyPlanDisplayView = ViewBindings.findChildViewById(rootView, id);
            if (studyPlanDisplayView == null) {
                break missingId;
            }
            id = R.id.deadlineText;
            TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
            if (deadlineText == null) {
                break missingId;
            }
            id = R.id.taskListContainer;
            LinearLayout taskListContainer = ViewBindings.findChildViewById(rootView, id);
            if (taskListContainer == null) {
                break missingId;
            }
            id = R.id.taskListRecyclerView;
            RecyclerView taskListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (taskListRecyclerView == null) {
                break missingId;
            }
            id = R.id.emptyStateContainer;
            LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateContainer == null) {
                break missingId;
            }
            id = R.id.createPlanButton;
            TextView createPlanButton = ViewBindings.findChildViewById(rootView, id);
            if (createPlanButton == null) {
                break missingId;
            }
            id = R.id.setAsWallpaperButton;
            TextView setAsWallpaperButton = ViewBindings.findChildViewById(rootView, id);
            if (setAsWallpaperButton == null) {
                break missingId;
            }
            id = R.id.setAsWidgetButton;
            TextView setAsWidgetButton = ViewBindings.findChildViewById(rootView, id);
            if (setAsWidgetButton == null) {
                break missingId;
            }
            return new StudyPlanActivityBinding((FrameLayout) rootView, backgroundImageView, contentContainer, backButton, studyPlanTitle, settingsButton, motivationalWords, studyPlanDisplayView, deadlineText, taskListContainer, taskListRecyclerView, emptyStateContainer, createPlanButton, setAsWallpaperButton, setAsWidgetButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
