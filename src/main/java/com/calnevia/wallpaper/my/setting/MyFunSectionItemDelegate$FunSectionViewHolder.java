/*
 * Caches the left and right icon and title views of one two-entry row. They are looked up once
 * when the holder is created, so binding can reuse them. An id missing from the row layout leaves
 * the matching field null.
 */
package com.calnevia.wallpaper.my.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.wallpaper.R;

public final class MyFunSectionItemDelegate$FunSectionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView leftIcon;
        public final TextView leftTitle;
        public final ImageView rightIcon;
        public final TextView rightTitle;

        public MyFunSectionItemDelegate$FunSectionViewHolder(View view) {
            super(view);
            this.leftIcon = view.findViewById(R.id.leftIconIV);
            this.leftTitle = view.findViewById(R.id.leftTitleTV);
            this.rightTitle = view.findViewById(R.id.rightTitleTV);
            this.rightIcon = view.findViewById(R.id.rightIconIV);
        }
}
