/*
 * A FrameLayout that inflates category_item_view into itself and exposes the category name
 * TextView for callers to fill.
 */
package com.calnevia.wallpaper.wallpaper.categorypanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.calnevia.wallpaper.R

class CategoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val categoryNameView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.category_item_view, this)
        categoryNameView = findViewById(R.id.categoryNameTV)
    }
}
