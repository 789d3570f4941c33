/*
 * A hot-word chip view that inflates search_hot_words_item_view into itself and keeps that
 * layout's TextView in nameText. @JvmOverloads lets the view be built from code or inflated from
 * XML.
 */
package com.calnevia.wallpaper.search.hotwords

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.calnevia.wallpaper.R

class SearchHotWordItemView : FrameLayout {

    val nameText: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.search_hot_words_item_view, this)
        nameText = findViewById(R.id.hotWordNameTV)
    }
}
