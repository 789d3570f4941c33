/*
 * Supplies the load-more footer row for a list adapter. createViewHolder inflates the footer
 * layout into a holder. bindViewHolder expects that holder and a LoadingItem, and sets a row-wide
 * click listener that is given this delegate, through which it can reach the callback passed to
 * the constructor.
 */
package app.footer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activityclick.SwitchClickListener
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.empty.`LoadMoreDelegate$LoadMoreFooterViewHolder` as LoadMoreFooterViewHolder

class LoadMoreDelegate(val callback: () -> Any?) : ItemAdapterBase() {

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, `object`: Any) {
        val loadMoreFooterViewHolder = viewHolder as LoadMoreFooterViewHolder
        val info = `object` as LoadingItem
        // A new listener is set on every bind, so a recycled holder never keeps the one from its
        // earlier row.
        loadMoreFooterViewHolder.itemView.setOnClickListener(SwitchClickListener(3, this))
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.wallpaper_footer_loadmore, parent, false)
        return LoadMoreFooterViewHolder(view)
    }
}
