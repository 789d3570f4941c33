/*
 * Feeds a RecyclerView with one swatch per color int. Each item shows its color as a background,
 * and a tap passes that same int to onColorSelected.
 */
package com.calnevia.wallpaper.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

/**
 * 预设颜色适配器
 */
class PresetColorAdapter(
    private val colors: List<Int>,
    private val onColorSelected: (Int) -> Unit
) : RecyclerView.Adapter<PresetColorAdapter.ColorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preset_color, parent, false)
        return ColorViewHolder(view)
    }

    /**
     * colors is indexed directly, so the list must not shrink without notifying the adapter.
     */
    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bind(colors[position])
    }

    override fun getItemCount(): Int = colors.size

    /**
     * Declared inner so bind can reach the adapter's onColorSelected.
     */
    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused across rebinds.
         */
        private val colorView: View = itemView.findViewById(R.id.colorItemView)

        fun bind(color: Int) {
            colorView.setBackgroundColor(color)
            // A new listener is set on every bind, so a recycled holder reports its current color,
            // not the one it showed before.
            itemView.setOnClickListener {
                onColorSelected(color)
            }
        }
    }
}
