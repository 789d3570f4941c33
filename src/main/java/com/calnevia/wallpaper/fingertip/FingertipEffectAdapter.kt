/*
 * Shows each effect type as a list item with its icon and title, and highlights the item at
 * selectedPosition. A click only reports its position and type to itemClickListener. The highlight
 * moves only when the caller calls selectEffect, so selection state is owned jointly with the
 * caller.
 */
package com.calnevia.wallpaper.fingertip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnevia.wallpaper.R

class FingertipEffectAdapter(
    private val effects: List<FingertipEffectType>,
    val itemClickListener: (Int, FingertipEffectType) -> Unit
) : RecyclerView.Adapter<FingertipEffectAdapter.EffectViewHolder>() {

    /**
     * Starts at 0, so the first item is highlighted before any selectEffect call.
     */
    var selectedPosition = 0

    fun selectEffect(effectType: FingertipEffectType) {
        val position = effects.indexOf(effectType)
        // A type that is not in the list, or one that is already selected, causes no change and no
        // rebind.
        if (position != -1 && position != selectedPosition) {
            val previousPosition = selectedPosition
            selectedPosition = position
            // Only the old and new rows rebind, so their alpha and isSelected values are
            // refreshed.
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_fingertip_effect, parent, false)
        return EffectViewHolder(view)
    }

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        val effect = effects[position]

        holder.iconView.setImageResource(effect.iconRes)
        holder.nameView.text = effect.title

        val isSelected = position == selectedPosition
        holder.containerView.isSelected = isSelected
        // The selected row is fully opaque, and the other rows are dimmed at 0.65, 0.75 and 0.8.
        holder.containerView.alpha = if (position == selectedPosition) 1f else 0.65f
        holder.iconView.alpha = if (position == selectedPosition) 1f else 0.75f
        holder.nameView.alpha = if (position == selectedPosition) 1f else 0.8f

        holder.containerView.setOnClickListener {
            // The position is captured at bind time, so it is valid as long as the list does not
            // change.
            itemClickListener(position, effect)
        }
    }

    override fun getItemCount(): Int = effects.size

    inner class EffectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.effectIcon)
        val nameView: TextView = view.findViewById(R.id.effectName)
        val containerView: View = view.findViewById(R.id.effectContainer)
    }
}
