package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;
import androidx.cardview.widget.CardView;
import com.calnevia.wallpaper.tomatoclock.view.CircularProgressView;

/**
 * Binding for activity_tomato_clock.
 */
public final class ActivityTomatoClockBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout rootLayout;

    public final LinearLayout titlebarLL;

    public final ImageView backIV;

    public final TextView titleTV;

    public final ImageView settingsIV;

    public final ScrollView contentScrollView;

    public final LinearLayout contentContainerLL;

    public final LinearLayout coreTomatoLL;

    public final CardView coreProgressCardView;

    public final CircularProgressView circularProgressView;

    public final TextView timeTV;

    public final TextView stateTV;

    public final TextView pomodoroCountTV;

    public final Button startPauseBtn;

    public final Button stopBtn;

    public final LinearLayout currentTaskCard;

    public final TextView currentTaskTitleTV;

    public final TextView currentTaskDescTV;

    public final TextView noTaskTV;

    public final ProgressBar taskProgressBar;

    public final TextView taskProgressTV;

    public final LinearLayout quickActionsLayout;

    public final Button addTaskBtn;

    public final Button tasksBtn;

    public final LinearLayout bottomBar;

    public final TextView statisticsBtn;

    public final TextView focusModeBtn;

    public final TextView soundsBtn;

    private ActivityTomatoClockBinding(LinearLayout rootView, LinearLayout rootLayout, LinearLayout titlebarLL, ImageView backIV, TextView titleTV, ImageView settingsIV, ScrollView contentScrollView, LinearLayout contentContainerLL, LinearLayout coreTomatoLL, CardView coreProgressCardView, CircularProgressView circularProgressView, TextView timeTV, TextView stateTV, TextView pomodoroCountTV, Button startPauseBtn, Button stopBtn, LinearLayout currentTaskCard, TextView currentTaskTitleTV, TextView currentTaskDescTV, TextView noTaskTV, ProgressBar taskProgressBar, TextView taskProgressTV, LinearLayout quickActionsLayout, Button addTaskBtn, Button tasksBtn, LinearLayout bottomBar, TextView statisticsBtn, TextView focusModeBtn, TextView soundsBtn) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.titlebarLL = titlebarLL;
        this.backIV = backIV;
        this.titleTV = titleTV;
        this.settingsIV = settingsIV;
        this.contentScrollView = contentScrollView;
        this.contentContainerLL = contentContainerLL;
        this.coreTomatoLL = coreTomatoLL;
        this.coreProgressCardView = coreProgressCardView;
        this.circularProgressView = circularProgressView;
        this.timeTV = timeTV;
        this.stateTV = stateTV;
        this.pomodoroCountTV = pomodoroCountTV;
        this.startPauseBtn = startPauseBtn;
        this.stopBtn = stopBtn;
        this.currentTaskCard = currentTaskCard;
        this.currentTaskTitleTV = currentTaskTitleTV;
        this.currentTaskDescTV = currentTaskDescTV;
        this.noTaskTV = noTaskTV;
        this.taskProgressBar = taskProgressBar;
        this.taskProgressTV = taskProgressTV;
        this.quickActionsLayout = quickActionsLayout;
        this.addTaskBtn = addTaskBtn;
        this.tasksBtn = tasksBtn;
        this.bottomBar = bottomBar;
        this.statisticsBtn = statisticsBtn;
        this.focusModeBtn = focusModeBtn;
        this.soundsBtn = soundsBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTomatoClockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTomatoClockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tomato_clock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTomatoClockBinding bind(View rootView) {
        int id = R.id.titlebarLL;
        missingId:
        {
            LinearLayout titlebarLL = ViewBindings.findChildViewById(rootView, id);
            if (titlebarLL == null) {
                break missingId;
            }
            id = R.id.backIV;
            ImageView backIV = ViewBindings.findChildViewById(rootView, id);
            if (backIV == null) {
                break missingId;
            }
            id = R.id.titleTV;
            TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }
            id = R.id.settingsIV;
            ImageView settingsIV = ViewBindings.findChildViewById(rootView, id);
            if (settingsIV == null) {
                break missingId;
            }
            id = R.id.contentScrollView;
            ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }
            id = R.id.contentContainerLL;
            LinearLayout contentContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (contentContainerLL == null) {
                break missingId;
            }
            id = R.id.coreTomatoLL;
            LinearLayout coreTomatoLL = ViewBindings.findChildViewById(rootView, id);
            if (coreTomatoLL == null) {
                break missingId;
            }
            id = R.id.coreProgressCardView;
            CardView coreProgressCardView = ViewBindings.findChildViewById(rootView, id);
            if (coreProgressCardView == null) {
                break missingId;
            }
            id = R.id.circularProgressView;
            CircularProgressView circularProgressView = ViewBindings.findChildViewById(rootView, id);
            if (circularProgressView == null) {
                break missingId;
            }
            id = R.id.timeTV;
            TextView timeTV = ViewBindings.findChildViewById(rootView, id);
            if (timeTV == null) {
                break missingId;
            }
            id = R.id.stateTV;
            TextView stateTV = ViewBindings.findChildViewById(rootView, id);
            if (stateTV == null) {
                break missingId;
            }
            id = R.id.pomodoroCountTV;
            TextView pomodoroCountTV = ViewBindings.findChildViewById(rootView, id);
            if (pomodoroCountTV == null) {
                break missingId;
            }
            id = R.id.startPauseBtn;
            Button startPauseBtn = ViewBindings.findChildViewById(rootView, id);
            if (startPauseBtn == null) {
                break missingId;
            }
            id = R.id.stopBtn;
            Button stopBtn = ViewBindings.findChildViewById(rootView, id);
            if (stopBtn == null) {
                break missingId;
            }
            id = R.id.currentTaskCard;
            LinearLayout currentTaskCard = ViewBindings.findChildViewById(rootView, id);
            if (currentTaskCard == null) {
                break missingId;
            }
            id = R.id.currentTaskTitleTV;
            TextView currentTaskTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (currentTaskTitleTV == null) {
                break missingId;
            }
            id = R.id.currentTaskDescTV;
            TextView currentTaskDescTV = ViewBindings.findChildViewById(rootView, id);
            if (currentTaskDescTV == null) {
                break missingId;
            }
            id = R.id.noTaskTV;
            TextView noTaskTV = ViewBindings.findChildViewById(rootView, id);
            if (noTaskTV == null) {
                break missingId;
            }
            id = R.id.taskProgressBar;
            ProgressBar taskProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (taskProgressBar == null) {
                break missingId;
            }
            id = R.id.taskProgressTV;
            TextView taskProgressTV = ViewBindings.findChildViewById(rootView, id);
            if (taskProgressTV == null) {
                break missingId;
            }
            id = R.id.quickActionsLayout;
            LinearLayout quickActionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (quickActionsLayout == null) {
                break missingId;
            }
            id = R.id.addTaskBtn;
            Button addTaskBtn = ViewBindings.findChildViewById(rootView, id);
            if (addTaskBtn == null) {
                break missingId;
            }
            id = R.id.tasksBtn;
            Button tasksBtn = ViewBindings.findChildViewById(rootView, id);
            if (tasksBtn == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.statisticsBtn;
            TextView statisticsBtn = ViewBindings.findChildViewById(rootView, id);
            if (statisticsBtn == null) {
                break missingId;
            }
            id = R.id.focusModeBtn;
            TextView focusModeBtn = ViewBindings.findChildViewById(rootView, id);
            if (focusModeBtn == null) {
                break missingId;
            }
            id = R.id.soundsBtn;
            TextView soundsBtn = ViewBindings.findChildViewById(rootView, id);
            if (soundsBtn == null) {
                break missingId;
            }
            return new ActivityTomatoClockBinding((LinearLayout) rootView, (LinearLayout) rootView, titlebarLL, backIV, titleTV, settingsIV, contentScrollView, contentContainerLL, coreTomatoLL, coreProgressCardView, circularProgressView, timeTV, stateTV, pomodoroCountTV, startPauseBtn, stopBtn, currentTaskCard, currentTaskTitleTV, currentTaskDescTV, noTaskTV, taskProgressBar, taskProgressTV, quickActionsLayout, addTaskBtn, tasksBtn, bottomBar, statisticsBtn, focusModeBtn, soundsBtn);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
