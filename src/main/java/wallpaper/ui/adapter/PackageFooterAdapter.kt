/*
 * Inflates the footer layout into a DraraNixFooterViewHolder; binding casts the holder and item
 * and sets no data on the view.
 */
package wallpaper.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.DraraNixFooterModel
import com.calnevia.wallpaper.draranix.delegate.DraraNixFooterViewHolder

class PackageFooterAdapter : ItemAdapterBase() {
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // With attachToRoot false, RecyclerView itself adds the view to the parent.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_wallpaper_package_footer, parent, false)
        return DraraNixFooterViewHolder(view)
    }

    /**
     * A holder or item of another type throws ClassCastException, so this adapter must be
     * registered only for DraraNixFooterModel.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as DraraNixFooterViewHolder
        item as DraraNixFooterModel

    }
}
