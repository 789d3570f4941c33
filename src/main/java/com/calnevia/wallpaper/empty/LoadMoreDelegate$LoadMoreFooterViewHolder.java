/*
 * RecyclerView holder that only wraps the given load-more footer view, with no fields or behavior
 * of its own.
 */
package com.calnevia.wallpaper.empty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreDelegate$LoadMoreFooterViewHolder extends RecyclerView.ViewHolder {
   public LoadMoreDelegate$LoadMoreFooterViewHolder(View view) {
      super(view);
   }
}
