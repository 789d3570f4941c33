/*
 * Binds recommended prompt strings into rows inflated from ai_recommend_text, using
 * WallpaperViewHolder. Tapping a row passes its text to the AiFragmentCallback.
 */
package ai.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ai.tab.AIRecommendTextDelegate.WallpaperViewHolder

class RecommendTextDelegate(
    val callback: AiFragmentCallback
) : ItemAdapterBase() {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // The cast throws if this delegate is given a holder it did not create.
        holder as WallpaperViewHolder
        val text = item as String
        holder.textView.text = text
        // The listener is reset on each bind, so a recycled row always sends its current text.
        // With callback index 0, this fills the prompt field.
        holder.textView.setOnClickListener {
            callback(text)
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.ai_recommend_text,
            parent, false
        )
        return WallpaperViewHolder(itemView)
    }
}
