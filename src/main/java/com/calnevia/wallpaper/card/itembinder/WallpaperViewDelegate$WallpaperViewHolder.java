/*
 * Caches a wallpaper card's image, title shade, type label and title, found once when the holder
 * is created so binding can set them without searching the tree again.
 */
package com.calnevia.wallpaper.card.itembinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calnevia.wallpaper.R;

public final class WallpaperViewDelegate$WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final TextView cardTitle;
    public final TextView typeLabel;
    public final FrameLayout titleShade;
    public final SimpleDraweeView wallpaperImage;

    public WallpaperViewDelegate$WallpaperViewHolder(View view) {
        super(view);
        // An ID absent from the item layout leaves its field null instead of failing here.
        this.wallpaperImage = (SimpleDraweeView) view.findViewById(R.id.wallpaperIV);
        this.titleShade = (FrameLayout) view.findViewById(R.id.titleShadeFL);
        this.typeLabel = (TextView) view.findViewById(R.id.typeLabelTV);
        this.cardTitle = (TextView) view.findViewById(R.id.cardTitleTV);
    }
}
