package com.calnevia.wallpaper.treasurebox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.TreasureModel

/**
 * Tile grid of the treasure box; submitData replaces the shown list.
 */
class TreasureListAdapter(
    private val itemClickListener: (TreasureModel) -> Unit
) : RecyclerView.Adapter<TreasureAdapter.TreasureViewHolder>() {
    private val treasureList = ArrayList<TreasureModel>()

    fun submitData(list: List<TreasureModel>) {
        treasureList.clear()
        treasureList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = treasureList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TreasureAdapter.TreasureViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_treasure, parent, false)
    )

    override fun onBindViewHolder(holder: TreasureAdapter.TreasureViewHolder, position: Int) {
        val treasure = treasureList[position]
        holder.icon.setImageResource(treasure.resId)
        holder.label.text = treasure.text
        holder.itemView.setOnClickListener { itemClickListener(treasure) }
    }
}
