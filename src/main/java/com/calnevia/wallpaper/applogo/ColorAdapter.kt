/*
 * Shows a row of colour swatches, each tinted from a colour string, with a checkmark on the item
 * at selectedPosition. A tap first reports the position and colour string through
 * onColorClickListener, then moves the checkmark by redrawing the old and the new item.
 * clearSelection sets selectedPosition to NO_POSITION and redraws the old item, which hides its
 * checkmark.
 */
package com.calnevia.wallpaper.applogo

import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

class ColorAdapter(
    val colors: List<String>,
    var selectedPosition: Int,
    val onColorClickListener: (Int, String) -> Unit,
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: View = itemView.findViewById(R.id.colorItemView)
        val checkmarkView: ImageView = itemView.findViewById(R.id.colorItemCheckmark)

        init {
            itemView.setOnClickListener {
                val layoutPosition = bindingAdapterPosition
                if (layoutPosition != RecyclerView.NO_POSITION) {
                    onColorClickListener(layoutPosition, colors[layoutPosition])
                    // The previous item is redrawn before selectedPosition changes, so it loses
                    // its checkmark; with 2 selected, tapping 5 redraws 2 without the checkmark,
                    // then 5 with it.
                    notifyItemChanged(selectedPosition)
                    selectedPosition = layoutPosition
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ColorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_color_selection, parent, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ColorViewHolder,
        position: Int,
    ) {
        try {
            val colorString = colors[position]
            val parsedColor = Color.parseColor(colorString)
            // mutate() gives this item its own drawable state, so tinting one swatch does not
            // change the colour of the others.
            val backgroundDrawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_rounded_color_item)?.mutate()
            val isLayerDrawable = backgroundDrawable is LayerDrawable
            val viewToTint = holder.colorView

            if (isLayerDrawable) {
                (backgroundDrawable as LayerDrawable).findDrawableByLayerId(R.id.background)?.setTint(parsedColor)
                viewToTint.background = backgroundDrawable
            } else {
                backgroundDrawable?.setTint(parsedColor)
                viewToTint.background = backgroundDrawable
            }

            holder.checkmarkView.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = colors.size

    fun clearSelection() {
        val previousSelectedPosition = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        // No item shows a checkmark after this until the next tap.
        notifyItemChanged(previousSelectedPosition)
    }
}
