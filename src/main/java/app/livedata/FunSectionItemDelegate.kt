/*
 * Binds a FunSectionModel to a settings row holder. Each of the two icons and two titles is either
 * filled from the model or set to GONE. A tap on the row goes to an ActionClickListener built from
 * the model, the holder and this delegate.
 */
package app.livedata

import app.adapter.ItemAdapterBase
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.FunSectionModel
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.ActionClickListener
import com.calnevia.wallpaper.my.setting.`MyFunSectionItemDelegate$FunSectionViewHolder` as FunSectionViewHolder
import com.calnevia.wallpaper.upgrade.UpgradeViewModel
import gb.d_2

class FunSectionItemDelegate(val upgradeViewModel: UpgradeViewModel) : ItemAdapterBase() {
    /**
     * Inflates with attachToRoot false so RecyclerView adds the row itself, while parent still
     * supplies the layout params.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return FunSectionViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.my_section_item, parent, false
            )
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if the adapter routes another holder or item type
        // here.
        val viewHolder = holder as FunSectionViewHolder
        val single = item as FunSectionModel
        // Missing icons and blank titles are hidden
        viewHolder.leftIcon.apply {
            // Each view is reset to VISIBLE first because a recycled holder may still be GONE from
            // an earlier item.
            visibility = View.VISIBLE
            if (single.leftIconResDrawable == null) visibility = View.GONE else setImageDrawable(
                single.leftIconResDrawable
            )
        }
        viewHolder.leftTitle.apply {
            visibility = View.VISIBLE
            // The title is shown only when it is non-null and d_2.n returns false for it.
            if (single.leftTitle != null && !d_2.n(single.leftTitle)) text =
                single.leftTitle else visibility = View.GONE
        }
        viewHolder.rightIcon.apply {
            visibility = View.VISIBLE
            if (single.rightIconResDrawable == null) visibility = View.GONE else setImageDrawable(
                single.rightIconResDrawable
            )
        }
        viewHolder.rightTitle.apply {
            visibility = View.VISIBLE
            if (single.rightTitle != null && !d_2.n(single.rightTitle)) text =
                single.rightTitle else visibility = View.GONE
        }
        viewHolder.itemView.setOnClickListener(
            ActionClickListener(
                single, viewHolder, 2, this
            )
        )
    }
}
