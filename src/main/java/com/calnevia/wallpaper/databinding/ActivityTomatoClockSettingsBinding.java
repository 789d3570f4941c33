package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_tomato_clock_settings.
 */
public final class ActivityTomatoClockSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView backIV;

    public final EditText workDurationET;

    public final EditText shortBreakDurationET;

    public final EditText longBreakDurationET;

    public final EditText longBreakIntervalET;

    public final Switch autoStartBreaksSwitch;

    public final Switch autoStartPomodorosSwitch;

    public final Switch soundEnabledSwitch;

    public final Switch vibrationEnabledSwitch;

    public final RadioButton themeDefaultRB;

    public final RadioButton themeColorfulRB;

    public final RadioButton themeDarkRB;

    public final RadioButton musicNoneRB;

    public final RadioButton musicRainRB;

    public final RadioButton musicForestRB;

    public final RadioButton musicOceanRB;

    public final Button resetBtn;

    public final Button saveBtn;

    private ActivityTomatoClockSettingsBinding(LinearLayout rootView, ImageView backIV, EditText workDurationET, EditText shortBreakDurationET, EditText longBreakDurationET, EditText longBreakIntervalET, Switch autoStartBreaksSwitch, Switch autoStartPomodorosSwitch, Switch soundEnabledSwitch, Switch vibrationEnabledSwitch, RadioButton themeDefaultRB, RadioButton themeColorfulRB, RadioButton themeDarkRB, RadioButton musicNoneRB, RadioButton musicRainRB, RadioButton musicForestRB, RadioButton musicOceanRB, Button resetBtn, Button saveBtn) {
        this.rootView = rootView;
        this.backIV = backIV;
        this.workDurationET = workDurationET;
        this.shortBreakDurationET = shortBreakDurationET;
        this.longBreakDurationET = longBreakDurationET;
        this.longBreakIntervalET = longBreakIntervalET;
        this.autoStartBreaksSwitch = autoStartBreaksSwitch;
        this.autoStartPomodorosSwitch = autoStartPomodorosSwitch;
        this.soundEnabledSwitch = soundEnabledSwitch;
        this.vibrationEnabledSwitch = vibrationEnabledSwitch;
        this.themeDefaultRB = themeDefaultRB;
        this.themeColorfulRB = themeColorfulRB;
        this.themeDarkRB = themeDarkRB;
        this.musicNoneRB = musicNoneRB;
        this.musicRainRB = musicRainRB;
        this.musicForestRB = musicForestRB;
        this.musicOceanRB = musicOceanRB;
        this.resetBtn = resetBtn;
        this.saveBtn = saveBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTomatoClockSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTomatoClockSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tomato_clock_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTomatoClockSettingsBinding bind(View rootView) {
        int id = R.id.backIV;
        missingId:
        {
            ImageView backIV = ViewBindings.findChildViewById(rootView, id);
            if (backIV == null) {
                break missingId;
            }
            id = R.id.workDurationET;
            EditText workDurationET = ViewBindings.findChildViewById(rootView, id);
            if (workDurationET == null) {
                break missingId;
            }
            id = R.id.shortBreakDurationET;
            EditText shortBreakDurationET = ViewBindings.findChildViewById(rootView, id);
            if (shortBreakDurationET == null) {
                break missingId;
            }
            id = R.id.longBreakDurationET;
            EditText longBreakDurationET = ViewBindings.findChildViewById(rootView, id);
            if (longBreakDurationET == null) {
                break missingId;
            }
            id = R.id.longBreakIntervalET;
            EditText longBreakIntervalET = ViewBindings.findChildViewById(rootView, id);
            if (longBreakIntervalET == null) {
                break missingId;
            }
            id = R.id.autoStartBreaksSwitch;
            Switch autoStartBreaksSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoStartBreaksSwitch == null) {
                break missingId;
            }
            id = R.id.autoStartPomodorosSwitch;
            Switch autoStartPomodorosSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoStartPomodorosSwitch == null) {
                break missingId;
            }
            id = R.id.soundEnabledSwitch;
            Switch soundEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
            if (soundEnabledSwitch == null) {
                break missingId;
            }
            id = R.id.vibrationEnabledSwitch;
            Switch vibrationEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
            if (vibrationEnabledSwitch == null) {
                break missingId;
            }
            id = R.id.themeDefaultRB;
            RadioButton themeDefaultRB = ViewBindings.findChildViewById(rootView, id);
            if (themeDefaultRB == null) {
                break missingId;
            }
            id = R.id.themeColorfulRB;
            RadioButton themeColorfulRB = ViewBindings.findChildViewById(rootView, id);
            if (themeColorfulRB == null) {
                break missingId;
            }
            id = R.id.themeDarkRB;
            RadioButton themeDarkRB = ViewBindings.findChildViewById(rootView, id);
            if (themeDarkRB == null) {
                break missingId;
            }
            id = R.id.musicNoneRB;
            RadioButton musicNoneRB = ViewBindings.findChildViewById(rootView, id);
            if (musicNoneRB == null) {
                break missingId;
            }
            id = R.id.musicRainRB;
            RadioButton musicRainRB = ViewBindings.findChildViewById(rootView, id);
            if (musicRainRB == null) {
                break missingId;
            }
            id = R.id.musicForestRB;
            RadioButton musicForestRB = ViewBindings.findChildViewById(rootView, id);
            if (musicForestRB == null) {
                break missingId;
            }
            id = R.id.musicOceanRB;
            RadioButton musicOceanRB = ViewBindings.findChildViewById(rootView, id);
            if (musicOceanRB == null) {
                break missingId;
            }
            id = R.id.resetBtn;
            Button resetBtn = ViewBindings.findChildViewById(rootView, id);
            if (resetBtn == null) {
                break missingId;
            }
            id = R.id.saveBtn;
            Button saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            return new ActivityTomatoClockSettingsBinding((LinearLayout) rootView, backIV, workDurationET, shortBreakDurationET, longBreakDurationET, longBreakIntervalET, autoStartBreaksSwitch, autoStartPomodorosSwitch, soundEnabledSwitch, vibrationEnabledSwitch, themeDefaultRB, themeColorfulRB, themeDarkRB, musicNoneRB, musicRainRB, musicForestRB, musicOceanRB, resetBtn, saveBtn);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
