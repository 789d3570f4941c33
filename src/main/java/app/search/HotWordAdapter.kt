/*
 * Renders each hot search word as a list row. A holder is inflated from the hot-words item layout,
 * and binding writes the word into the row's name text. Binding also attaches a click listener
 * carrying this adapter, the holder, code 8 and the word.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.ActionClickListener
import com.calnevia.wallpaper.search.hotwords.CategoryModelViewHolder
import wallpaper.pack.WallpaperActionDispatcher

class HotWordAdapter(val callback: WallpaperActionDispatcher) : ItemAdapterBase() {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        CategoryModelViewHolder(LayoutInflater.from(context).inflate(R.layout.search_hot_words_item, parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val holder = holder as CategoryModelViewHolder
        // Items must be Strings; any other item type throws ClassCastException here.
        val item = item as String
        holder.hotWordItemView.nameText.text = item
        // Set on every bind, so a recycled row drops the listener for its previous word.
        holder.itemView.setOnClickListener(
            ActionClickListener(this@HotWordAdapter, holder, 8, item)
        )
    }
}
