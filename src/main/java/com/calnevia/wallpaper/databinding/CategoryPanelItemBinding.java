/*
 * Binds category_panel_item, whose root is a CategoryItemView that also serves as the only bound
 * view, so bind does no lookup.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryItemView;

public final class CategoryPanelItemBinding implements ViewBinding {
    private final CategoryItemView rootView;

    /**
     * Same object as rootView.
     */
    public final CategoryItemView categoryItemView;

    private CategoryPanelItemBinding(CategoryItemView rootView, CategoryItemView categoryItemView) {
        this.rootView = rootView;
        this.categoryItemView = categoryItemView;
    }

    @Override
    public CategoryItemView getRoot() {
        return rootView;
    }

    public static CategoryPanelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryPanelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives LayoutParams without attaching; attachToParent then calls addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.category_panel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryPanelItemBinding bind(View rootView) {
        // Passing the root twice works around findChildViewById not matching the root; a root of
        // another class throws ClassCastException rather than the missing-view exception.
        return new CategoryPanelItemBinding((CategoryItemView) rootView, (CategoryItemView) rootView);
    }
}
