/*
 * Binds the health reminder settings layout under a ScrollView root: a water reminder group and a
 * usage reminder group, each with a switch, a seek bar, a value label and a message field, plus a
 * highlight switch and save and cancel buttons. bind checks all eleven views before building the
 * holder, and inflate only creates the tree and delegates to bind.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_health_reminder_settings.
 */
public final class ActivityMelriLiaSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot with its ScrollView type, so no cast is needed to scroll it.
     */
    private final ScrollView rootView;

    /**
     * The two form buttons; this class attaches no listeners to them.
     */
    public final Button cancelBtn;

    public final Button saveBtn;

    /**
     * A framework Switch, like the two reminder switches.
     */
    public final Switch showHighlightSwitch;

    public final EditText usageMessageEditText;

    public final Switch usageReminderSwitch;

    /**
     * The SeekBar and its label TextView are separate fields; nothing here copies progress into
     * the label.
     */
    public final SeekBar usageThresholdSeekBar;

    public final TextView usageThresholdTV;

    /**
     * Same pairing for the water interval, again unlinked in this class.
     */
    public final SeekBar waterIntervalSeekBar;

    public final TextView waterIntervalTV;

    /**
     * Free-text messages for each reminder; reading or saving their text is left to the screen
     * using this binding.
     */
    public final EditText waterMessageEditText;

    public final Switch waterReminderSwitch;

    /**
     * Private, so bind is the only way to build one and every field is non-null once it returns.
     */
    private ActivityMelriLiaSettingsBinding(ScrollView rootView, Button cancelBtn, Button saveBtn, Switch showHighlightSwitch, EditText usageMessageEditText, Switch usageReminderSwitch, SeekBar usageThresholdSeekBar, TextView usageThresholdTV, SeekBar waterIntervalSeekBar, TextView waterIntervalTV, EditText waterMessageEditText, Switch waterReminderSwitch) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.saveBtn = saveBtn;
        this.showHighlightSwitch = showHighlightSwitch;
        this.usageMessageEditText = usageMessageEditText;
        this.usageReminderSwitch = usageReminderSwitch;
        this.usageThresholdSeekBar = usageThresholdSeekBar;
        this.usageThresholdTV = usageThresholdTV;
        this.waterIntervalSeekBar = waterIntervalSeekBar;
        this.waterIntervalTV = waterIntervalTV;
        this.waterMessageEditText = waterMessageEditText;
        this.waterReminderSwitch = waterReminderSwitch;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach: the root's layout_ XML attributes are dropped.
     */
    public static ActivityMelriLiaSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMelriLiaSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets it supply LayoutParams; the later addView needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_health_reminder_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMelriLiaSettingsBinding bind(View rootView) {
        // id always holds the most recent ID tried, which is what the single throw at the end
        // reports.
        int id = R.id.cancelBtn;
        Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
        // Each nested check runs only if the previous view was found, so lookups stop at the first
        // missing one.
        if (cancelBtn != null) {
            id = R.id.saveBtn;
            Button saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn != null) {
                id = R.id.showHighlightSwitch;
                Switch showHighlightSwitch = ViewBindings.findChildViewById(rootView, id);
                if (showHighlightSwitch != null) {
                    id = R.id.usageMessageEditText;
                    EditText usageMessageEditText = ViewBindings.findChildViewById(rootView, id);
                    if (usageMessageEditText != null) {
                        id = R.id.usageReminderSwitch;
                        Switch usageReminderSwitch = ViewBindings.findChildViewById(rootView, id);
                        if (usageReminderSwitch != null) {
                            id = R.id.usageThresholdSeekBar;
                            SeekBar usageThresholdSeekBar = ViewBindings.findChildViewById(rootView, id);
                            if (usageThresholdSeekBar != null) {
                                id = R.id.usageThresholdTV;
                                TextView usageThresholdTV = ViewBindings.findChildViewById(rootView, id);
                                if (usageThresholdTV != null) {
                                    id = R.id.waterIntervalSeekBar;
                                    SeekBar waterIntervalSeekBar = ViewBindings.findChildViewById(rootView, id);
                                    if (waterIntervalSeekBar != null) {
                                        id = R.id.waterIntervalTV;
                                        TextView waterIntervalTV = ViewBindings.findChildViewById(rootView, id);
                                        if (waterIntervalTV != null) {
                                            id = R.id.waterMessageEditText;
                                            EditText waterMessageEditText = ViewBindings.findChildViewById(rootView, id);
                                            if (waterMessageEditText != null) {
                                                id = R.id.waterReminderSwitch;
                                                Switch waterReminderSwitch = ViewBindings.findChildViewById(rootView, id);
                                                if (waterReminderSwitch != null) {
                                                    // Reached only when all eleven views exist; the
                                                    // ScrollView cast then throws ClassCastException if
                                                    // the layout root has another type.
                                                    return new ActivityMelriLiaSettingsBinding((ScrollView) rootView, cancelBtn, saveBtn, showHighlightSwitch, usageMessageEditText, usageReminderSwitch, usageThresholdSeekBar, usageThresholdTV, waterIntervalSeekBar, waterIntervalTV, waterMessageEditText, waterReminderSwitch);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if saveBtn is missing, id still equals R.id.saveBtn here, so the message names
        // saveBtn and no later view is searched.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
