/*
 * Binds a list of AppInfo icons into a horizontal RecyclerView, showing each drawable and making
 * the selection indicator visible only on the row whose position equals selectedPosition. Clicks
 * go to an AppIconClickListener that gets the adapter, the bound position, the item and its
 * holder. The owning activity fills items and refreshes the list.
 */
package com.calnevia.wallpaper.applogo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.logo.listeners.AppIconClickListener
import app.logo.listeners.AppLogoCreateCallback
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.AppInfo
import java.util.ArrayList

class AppIconAdapter(
    val activity: AppLogoCreateActivity,
    val onSelect: AppLogoCreateCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<AppInfo>()

    /**
     * Starts at 0, so the first icon shows as selected before any click; every bind compares its
     * position against this value.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.item_app_icon, parent, false)
        return IconViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as IconViewHolder
        val appInfo = items[position]
        val selected = position == selectedPosition

        vh.iconView.setImageDrawable(appInfo.icon)
        vh.selectedIndicator.visibility = if (selected) View.VISIBLE else View.GONE

        vh.itemView.setOnClickListener(AppIconClickListener(this, position, appInfo, vh))
    }

    override fun getItemCount(): Int = items.size

    class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.appIconIV)
        val selectedIndicator: View = view.findViewById(R.id.iconSelectedIndicator)
    }
}
