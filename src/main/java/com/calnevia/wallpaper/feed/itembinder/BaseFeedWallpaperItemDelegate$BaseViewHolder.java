/*
 * Abstract RecyclerView holder that declares six view getters (root layout, engage container,
 * subtitle, title, nested list and frame) for subclasses to implement. Callers holding this type
 * can then reach those views without knowing the concrete subclass; the constructor only passes
 * the item view up.
 */
package com.calnevia.wallpaper.feed.itembinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.wallpaper.engage.EngageContainerView;

public abstract class BaseFeedWallpaperItemDelegate$BaseViewHolder extends RecyclerView.ViewHolder {
    public abstract LinearLayout getRootLayout();
    public abstract EngageContainerView getEngageContainerView();
    public abstract TextView getSubtitleView();
    public abstract TextView getTitleView();
    public abstract RecyclerView getRecyclerView();
    public abstract FrameLayout getFrameLayout();
    public BaseFeedWallpaperItemDelegate$BaseViewHolder(View itemView) {
        super(itemView);
    }
}
