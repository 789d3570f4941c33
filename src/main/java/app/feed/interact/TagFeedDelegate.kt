/*
 * Inflates tag items and shows each tag's text. Clicks go through an ItemClickListener built with
 * this delegate and the tag model, and render hands the tag string to the result callback given at
 * construction.
 */
package app.feed.interact

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import app.itemclick.ItemClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.itembinder.TagItemDelegate.TagViewHolder
import com.calnevia.wallpaper.model.TagModel
import com.calnevia.wallpaper.utils.ResultHandlerCallback

// Tag item
class TagFeedDelegate(
    private val resultHandler: ResultHandlerCallback
) : ItemAdapterBase()  {
    override fun createViewHolder(
        context: Context,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false)
        return TagViewHolder(view)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any
    ) {
        val tagHolder = holder as TagViewHolder
        // Throws ClassCastException if the adapter passes anything but a TagModel.
        val item = item as TagModel
        val tag = item.tag

        // Set tag text
        tagHolder.tagTextView.text = tag

            // Set click listener
        holder.itemView.setOnClickListener(
            ItemClickListener(11, this, item)
        )
    }

    // 点击标签：交给结果回调
    fun render(tag: TagModel) {
        resultHandler.invoke(tag.tag)
    }
}
