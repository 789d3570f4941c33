/*
 * Finds the category item view once, when the holder is created, so binding code can use the field
 * without calling findViewById again. The layout passed in must contain a view with id
 * categoryItemView of type CategoryItemView, or the cast fails.
 */
package com.calnevia.wallpaper.wallpaper.categorypanel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.wallpaper.R;

public final class CategoryModelViewHolder extends RecyclerView.ViewHolder {
    public final CategoryItemView categoryItemView;

    public CategoryModelViewHolder(View view) {
        super(view);
        Object found = view.findViewById(R.id.categoryItemView);
        this.categoryItemView = (CategoryItemView)found;
    }
}
