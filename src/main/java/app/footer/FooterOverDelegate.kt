/*
 * Supplies the footer row that a list adapter shows when there is nothing more to load, inflating
 * a fixed layout with no data bound to it.
 */
package app.footer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.empty.`FooterOverDelegate$FooterViewHolder` as FooterViewHolder

class FooterOverDelegate: ItemAdapterBase() {
    /**
     * Binding is empty, so the footer always shows only its inflated layout and the bound object
     * is ignored.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, `object`: Any) {
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.wallpaper_footer_over, parent, false)
        return FooterViewHolder(view)
    }
}
