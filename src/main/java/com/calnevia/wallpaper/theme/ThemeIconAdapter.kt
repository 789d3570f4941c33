/*
 * Binds theme icons into a grid. The owner fills icons and calls notifyDataSetChanged itself, and
 * each cell loads its icon by URI into a Fresco view and shows the name.
 */
package com.calnevia.wallpaper.theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.ThemeIconModel

class ThemeIconAdapter : RecyclerView.Adapter<ThemeIconAdapter.IconViewHolder>() {

    /**
     * A public, mutable list with no change tracking, so callers must notify the adapter after
     * editing it.
     */
    val icons = ArrayList<ThemeIconModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.theme_icon_item, parent, false)
        return IconViewHolder(itemView)
    }

    /**
     * Views are looked up once per holder, so binding only sets the image URI and the text.
     */
    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = icons[position]
        holder.iconImage.setImageURI(item.icon) // 显示图标
        holder.iconName.text = item.name // 显示名称
    }

    override fun getItemCount(): Int = icons.size

    inner class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImage: SimpleDraweeView = itemView.findViewById(R.id.icon_image)
        val iconName: TextView = itemView.findViewById(R.id.icon_name)
    }
}
