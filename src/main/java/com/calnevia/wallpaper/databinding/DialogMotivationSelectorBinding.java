/*
 * Binds dialog_motivation_selector. inflate creates the tree, and bind collects a RecyclerView, a
 * TextInputEditText and two TextView buttons, all required, into an object rooted at the
 * LinearLayout. Once built, none of the fields can be reassigned.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for dialog_motivation_selector.
 */
public final class DialogMotivationSelectorBinding implements ViewBinding {
    /**
     * The same object bind received; getRoot exposes it typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final RecyclerView motivationRecyclerView;

    public final TextInputEditText customMotivationEditText;

    public final TextView cancelButton;

    public final TextView confirmButton;

    private DialogMotivationSelectorBinding(LinearLayout rootView, RecyclerView motivationRecyclerView, TextInputEditText customMotivationEditText, TextView cancelButton, TextView confirmButton) {
        this.rootView = rootView;
        this.motivationRecyclerView = motivationRecyclerView;
        this.customMotivationEditText = customMotivationEditText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMotivationSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached so LayoutInflater returns it rather than parent.
     * attachToParent true then adds it, which needs parent to be non-null.
     */
    public static DialogMotivationSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_motivation_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMotivationSelectorBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order inside the labeled block, and each one reassigns id first,
        // so the break leaves id on the first view that is missing.
        missingId: {
            id = R.id.motivationRecyclerView;
            RecyclerView motivationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (motivationRecyclerView == null) {
                break missingId;
            }
            // Example: a layout with motivationRecyclerView but no customMotivationEditText breaks
            // here with id equal to R.id.customMotivationEditText, and the two button lookups
            // never run.
            id = R.id.customMotivationEditText;
            TextInputEditText customMotivationEditText = ViewBindings.findChildViewById(rootView, id);
            if (customMotivationEditText == null) {
                break missingId;
            }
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
            return new DialogMotivationSelectorBinding((LinearLayout) rootView, motivationRecyclerView, customMotivationEditText, cancelButton, confirmButton);
        }
        // getResourceName converts the numeric ID into its resource name, so the exception message
        // shows which view is absent.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
