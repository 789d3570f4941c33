/*
 * Inflates the detail layout into an ExamPackageDetailViewHolder and binds a WallpaperItemModel by
 * loading its large image URL into the holder's image view.
 */
package wallpaper.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.draranix.delegate.ExamPackageDetailViewHolder

class PackageDetailAdapter : ItemAdapterBase() {
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // With attachToRoot false, RecyclerView itself adds the view to the parent.
        val view =
            LayoutInflater.from(context).inflate(R.layout.exam_count_down_detail, parent, false)
        return ExamPackageDetailViewHolder(view)
    }

    /**
     * The casts throw ClassCastException unless this adapter is registered for WallpaperItemModel
     * items.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as ExamPackageDetailViewHolder
        item as WallpaperItemModel
        val imageBigUrl = item.imageBigUrl
        holder.detailImageView.setImageURI(imageBigUrl)
    }
}
