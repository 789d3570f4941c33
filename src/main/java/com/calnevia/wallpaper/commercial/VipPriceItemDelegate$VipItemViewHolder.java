/*
 * Keeps one price item's title, price and description texts plus its container, looked up once per
 * holder for the adapter to fill.
 */
package com.calnevia.wallpaper.commercial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.wallpaper.R;

public final class VipPriceItemDelegate$VipItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView descText;
    public final LinearLayout priceContainer;
    public final TextView priceText;
    public final TextView titleText;

    public VipPriceItemDelegate$VipItemViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.titleTV);
        this.priceText = (TextView) view.findViewById(R.id.priceTV);
        this.descText = (TextView) view.findViewById(R.id.descTV);
        // findViewById gives null for an absent ID, so a field is only set if the inflated item
        // layout has that view.
        this.priceContainer = (LinearLayout) view.findViewById(R.id.vipPriceLL);
    }
}
