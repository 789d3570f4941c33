/*
 * Composite menu row that inflates menu_popupwindow_item into itself and exposes the name text and
 * icon image for callers to fill, along with a mutable MenuItemModel slot.
 */
package com.calnevia.wallpaper.feed.menu.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.menu.MenuItemModel
import com.calnevia.wallpaper.R

class MenuItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyleRes) {
    init {
        LayoutInflater.from(context).inflate(R.layout.menu_popupwindow_item, this, true)
    }

    val nameView: TextView
    val iconView: ImageView
    var itemClickListener: MenuItemModel? = null

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this lookup runs
     * after the layout is inflated and the children exist.
     */
    init {
        nameView = findViewById(R.id.nameTV)
        iconView = findViewById(R.id.iconIV)
    }
}
