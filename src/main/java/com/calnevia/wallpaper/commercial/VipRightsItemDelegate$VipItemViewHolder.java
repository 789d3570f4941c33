/*
 * Keeps the icon and description views of one rights item, resolved by ID when the holder is
 * built.
 */
package com.calnevia.wallpaper.commercial;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calnevia.wallpaper.R;

public final class VipRightsItemDelegate$VipItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView descText;
    public final SimpleDraweeView iconImage;

    public VipRightsItemDelegate$VipItemViewHolder(View view) {
        super(view);
        // The icon is a Fresco SimpleDraweeView, so images are set through that library.
        this.iconImage = (SimpleDraweeView) view.findViewById(R.id.iconIV);
        this.descText = (TextView) view.findViewById(R.id.descTV);
    }
}
