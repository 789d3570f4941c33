package com.calnevia.wallpaper.talralio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.itemclick.ItemClickListener
import com.calnevia.wallpaper.databinding.ItemRollDanmuBinding
import com.calnevia.wallpaper.model.RollDanmuModel
import com.drakeet.multitype.ItemViewBinder

/**
 * One saved danmu row, drawn in its own colours; a tap hands the model to itemClickListener.
 */
class RollDanmuListAdapter(
    val itemClickListener: (RollDanmuModel) -> Unit
) : ItemViewBinder<RollDanmuModel, RollDanmuListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemRollDanmuBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(ItemRollDanmuBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: RollDanmuModel) {
        holder.binding.danmuTitleTV.text = item.title
        holder.binding.danmuTitleTV.setTextColor(item.textColor)
        holder.binding.danmuTitleCL.setBackgroundColor(item.bgColor)
        holder.itemView.setOnClickListener(ItemClickListener(12, this, item))
    }
}
