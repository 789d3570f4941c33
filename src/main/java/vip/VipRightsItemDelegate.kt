/*
 * Binds a VipRight item's icon and description into a row for a RecyclerView adapter. It also
 * creates the row holder from the vip_right_item layout.
 */
package vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.commercial.`VipRightsItemDelegate$VipItemViewHolder` as VipItemViewHolder
import com.calnevia.wallpaper.model.VipRight

class VipRightsItemDelegate : ItemAdapterBase() {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val holder1 = holder as VipItemViewHolder
        val vipRight = item as VipRight
        // The icon is passed as-is to setImageURI, so loading depends on the view used for
        // iconImage.
        holder1.iconImage.setImageURI(vipRight.icon)
        holder1.descText.setText(vipRight.desc)
    }

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // to the row.
        val view = LayoutInflater.from(context).inflate(R.layout.vip_right_item, null)
        return VipItemViewHolder(view)
    }

}
