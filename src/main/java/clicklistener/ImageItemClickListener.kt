package clicklistener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.theme.ThemeImageAdapter

/**
 * type 15: a tap on a theme image scrolls that image fully into the list's view.
 */
class ImageItemClickListener(val type: Int, val holder: ThemeImageAdapter.ImageViewHolder, val adapter: ThemeImageAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        // A holder no longer bound reports NO_POSITION; that tap is dropped.
        if (position == RecyclerView.NO_POSITION || position >= adapter.images.size) return
        (view.parent as? RecyclerView)?.smoothScrollToPosition(position)
    }
}
