/*
 * RecyclerView holder that only wraps the given footer view, adding no fields or behavior.
 */
package com.calnevia.wallpaper.empty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterOverDelegate$FooterViewHolder extends RecyclerView.ViewHolder {
   public FooterOverDelegate$FooterViewHolder(View view) {
      super(view);
   }
}
