/*
 * Shows each group by loading its first image into an ExamCountDownViewHolder and passes the group
 * to the supplied callback when its row is clicked.
 */
package wallpaper.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.DraraNixGroup
import com.calnevia.wallpaper.draranix.delegate.ExamCountDownViewHolder

/**
 * Called with the bound group each time that group's row is clicked.
 */
class PackageGroupAdapter(val dragListener: (DraraNixGroup) -> Unit) : ItemAdapterBase() {
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.wallpaper_package_item, parent, false)
        return ExamCountDownViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException unless this adapter is registered for
        // DraraNixGroup items.
        holder as ExamCountDownViewHolder
        item as DraraNixGroup
        // A group without a first image leaves the image view untouched, so a recycled row can
        // keep the previous group's picture.
        item.firstImage?.run {
            val uri = this.imageBigUrl
            holder.imageView.setImageURI(uri)
        }
        // The listener is replaced on every bind, so a recycled row reports the group it currently
        // shows.
        holder.itemView.setOnClickListener {
            dragListener.invoke(item)
        }
    }
}
