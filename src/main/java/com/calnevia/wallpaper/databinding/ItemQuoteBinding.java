/*
 * Binds item_quote. bind requires four TextViews, deleteButton, editButton, indexTextView and
 * quoteTextView, under a LinearLayout root and returns them in one binding. The two buttons are
 * TextView instances, so callers use TextView methods on them.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for item_quote.
 */
public final class ItemQuoteBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView deleteButton;

    public final TextView editButton;

    public final TextView indexTextView;

    public final TextView quoteTextView;

    private ItemQuoteBinding(LinearLayout rootView, TextView deleteButton, TextView editButton, TextView indexTextView, TextView quoteTextView) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.indexTextView = indexTextView;
        this.quoteTextView = quoteTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemQuoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps inflate returning the layout root, which bind must search and cast.
     * Attaching to parent is done afterwards only on request, and it then needs a non-null parent.
     */
    public static ItemQuoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_quote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nested checks run deleteButton, editButton, indexTextView and quoteTextView in turn,
     * reassigning id before each. The first null lookup ends the nesting and reaches the throw
     * with that view's ID.
     */
    public static ItemQuoteBinding bind(View rootView) {
        int id = R.id.deleteButton;
        TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton != null) {
            id = R.id.editButton;
            TextView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton != null) {
                id = R.id.indexTextView;
                TextView indexTextView = ViewBindings.findChildViewById(rootView, id);
                if (indexTextView != null) {
                    id = R.id.quoteTextView;
                    TextView quoteTextView = ViewBindings.findChildViewById(rootView, id);
                    if (quoteTextView != null) {
                        // Example: with all four views present the binding is returned, but a
                        // FrameLayout root would throw ClassCastException here instead.
                        return new ItemQuoteBinding((LinearLayout) rootView, deleteButton, editButton, indexTextView, quoteTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
