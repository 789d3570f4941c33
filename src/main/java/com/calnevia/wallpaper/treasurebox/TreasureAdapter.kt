package com.calnevia.wallpaper.treasurebox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.TreasureModel

/**
 * Shows each TreasureModel as an icon plus label and passes the tapped model to itemClickListener.
 */
class TreasureAdapter(
    private val treasureList: List<TreasureModel>,
    val itemClickListener: (TreasureModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = treasureList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds TreasureViewHolder; a second
        // view type would need its own holder.
        val viewHolder = holder as TreasureViewHolder
        val treasure = treasureList[position]
        viewHolder.icon.setImageResource(treasure.resId)
        viewHolder.label.setText(treasure.text)
        // The listener is set again on every bind, so a recycled row reports its current item
        // rather than an old one.
        viewHolder.itemView.setOnClickListener {
            itemClickListener(treasure)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself, while parent still
        // supplies the layout params.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_treasure, parent, false)
        return TreasureViewHolder(view)
    }

    class TreasureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.treasureIV)
        val label: TextView = view.findViewById(R.id.treasureTV)
    }
}
