package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for dialog_add_countdown.
 */
public final class DialogAddCountdownBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView cancelBtn;

    public final TextView confirmBtn;

    public final EditText countdownNameET;

    public final TextView selectedDateTV;

    public DialogAddCountdownBinding(LinearLayout rootView, TextView cancelBtn, TextView confirmBtn, EditText countdownNameET, TextView selectedDateTV) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.countdownNameET = countdownNameET;
        this.selectedDateTV = selectedDateTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAddCountdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAddCountdownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogAddCountdownBinding bind(View rootView) {
        int id = R.id.cancelBtn;
        TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
        if (cancelBtn != null) {
            id = R.id.confirmBtn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn != null) {
                id = R.id.countdownNameET;
                EditText countdownNameET = ViewBindings.findChildViewById(rootView, id);
                if (countdownNameET != null) {
                    id = R.id.selectedDateTV;
                    TextView selectedDateTV = ViewBindings.findChildViewById(rootView, id);
                    if (selectedDateTV != null) {
                        return new DialogAddCountdownBinding((LinearLayout) rootView, cancelBtn, confirmBtn, countdownNameET, selectedDateTV);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
