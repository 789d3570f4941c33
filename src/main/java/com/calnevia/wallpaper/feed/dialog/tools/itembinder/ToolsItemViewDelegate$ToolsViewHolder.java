/*
 * RecyclerView holder for a tools item that only passes its item view up, with no fields.
 */
package com.calnevia.wallpaper.feed.dialog.tools.itembinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ToolsItemViewDelegate$ToolsViewHolder extends RecyclerView.ViewHolder {
    public ToolsItemViewDelegate$ToolsViewHolder(View itemView) {
        super(itemView);
    }
}
