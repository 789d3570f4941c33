package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for dialog_daily_sentence_settings. Fields keep the short names the dialog uses:
 * a cancelButton, b confirmButton, c fixedRB, d playModeRG, e randomRB, f sequenceRB, g textColorView,
 * h textSizeSeekBar, i textSizeValue.
 */
public abstract class DialogDailySentenceSettingsBinding extends ViewDataBinding {
    public final TextView a;

    public final TextView b;

    public final RadioButton c;

    public final RadioGroup d;

    public final RadioButton e;

    public final RadioButton f;

    public final View g;

    public final SeekBar h;

    public final TextView i;

    protected DialogDailySentenceSettingsBinding(DataBindingComponent bindingComponent, View root,
            TextView cancelButton, TextView confirmButton, RadioButton fixedRB, RadioGroup playModeRG,
            RadioButton randomRB, RadioButton sequenceRB, View textColorView, SeekBar textSizeSeekBar,
            TextView textSizeValue) {
        super(bindingComponent, root, 0);
        this.a = cancelButton;
        this.b = confirmButton;
        this.c = fixedRB;
        this.d = playModeRG;
        this.e = randomRB;
        this.f = sequenceRB;
        this.g = textColorView;
        this.h = textSizeSeekBar;
        this.i = textSizeValue;
    }

    public static DialogDailySentenceSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDailySentenceSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_daily_sentence_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDailySentenceSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.fixedRB;
            RadioButton fixedRB = ViewBindings.findChildViewById(rootView, id);
            if (fixedRB == null) {
                break missingId;
            }
            id = R.id.playModeRG;
            RadioGroup playModeRG = ViewBindings.findChildViewById(rootView, id);
            if (playModeRG == null) {
                break missingId;
            }
            id = R.id.randomRB;
            RadioButton randomRB = ViewBindings.findChildViewById(rootView, id);
            if (randomRB == null) {
                break missingId;
            }
            id = R.id.sequenceRB;
            RadioButton sequenceRB = ViewBindings.findChildViewById(rootView, id);
            if (sequenceRB == null) {
                break missingId;
            }
            id = R.id.textColorView;
            View textColorView = ViewBindings.findChildViewById(rootView, id);
            if (textColorView == null) {
                break missingId;
            }
            id = R.id.textSizeSeekBar;
            SeekBar textSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (textSizeSeekBar == null) {
                break missingId;
            }
            id = R.id.textSizeValue;
            TextView textSizeValue = ViewBindings.findChildViewById(rootView, id);
            if (textSizeValue == null) {
                break missingId;
            }
            return new DialogDailySentenceSettingsBindingImpl(null, rootView, cancelButton, confirmButton, fixedRB,
                    playModeRG, randomRB, sequenceRB, textColorView, textSizeSeekBar, textSizeValue);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
