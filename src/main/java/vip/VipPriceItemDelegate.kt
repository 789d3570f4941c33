/*
 * Binds a PriceInfo item into a price row for a RecyclerView adapter. It also creates that row's
 * holder from the vip_price_item layout. The row's background reflects the item's selected flag,
 * and each bind attaches a click listener carrying this delegate, the item and its holder.
 */
package vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.commercial.`VipPriceItemDelegate$VipItemViewHolder` as VipItemViewHolder
import com.calnevia.wallpaper.dialog.ActionClickListener
import com.calnevia.wallpaper.model.PriceInfo

class VipPriceItemDelegate(val listener: ActionDispatcher) : ItemAdapterBase() {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val holder1 = holder as VipItemViewHolder
        val info = item as PriceInfo
        holder1.titleText.setText(info.title)
        // The price is shown as the plain number's string, with no formatting.
        holder1.priceText.setText(info.price.toString())
        holder1.descText.setText(info.desc)
        // A new listener is attached on every bind, so a recycled row always refers to its current
        // item.
        holder1.itemView.setOnClickListener(ActionClickListener(this, info, 9, holder1))
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if (info.selected) {
            holder1.priceContainer.setBackground(holder1.itemView.getContext().getDrawable(R.drawable.vip_price_item_selected))
        } else {
            holder1.priceContainer.setBackground(holder1.itemView.getContext().getDrawable(R.drawable.vip_price_item_normal))
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.vip_price_item, parent, false)
        return VipItemViewHolder(view)
    }

}
