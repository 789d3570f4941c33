/*
 * A FrameLayout root with one quote TextView, which bind must find; inflate builds the tree and
 * hands it to bind.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for daily_sentence_overlay.
 */
public final class DailySentenceOverlayBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView quoteTextTV;

    private DailySentenceOverlayBinding(FrameLayout rootView, TextView quoteTextTV) {
        this.rootView = rootView;
        this.quoteTextTV = quoteTextTV;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DailySentenceOverlayBinding inflate(LayoutInflater inflater) {
        // No parent, so the root's XML layout_ attributes are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DailySentenceOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used for LayoutParams only; the explicit addView requires it to be non-null.
        View root = inflater.inflate(R.layout.daily_sentence_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DailySentenceOverlayBinding bind(View rootView) {
        int id = R.id.quoteTextTV;
        // Matches descendants of the root, never the root itself.
        TextView quoteTextTV = ViewBindings.findChildViewById(rootView, id);
        if (quoteTextTV != null) {
            return new DailySentenceOverlayBinding((FrameLayout) rootView, quoteTextTV);
        }
        // Reached only when the quote view is missing; the message ends in package:id/quoteTextTV.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
