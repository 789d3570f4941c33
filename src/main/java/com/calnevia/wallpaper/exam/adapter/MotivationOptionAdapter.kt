/*
 * Shows a single-choice list of motivation strings in which at most one row is highlighted at a
 * time. selectedPosition starts at NO_POSITION, so nothing is marked at first. A click records the
 * position, asks the whole list to rebind so the old and new rows both redraw, and then passes the
 * chosen string to the listener.
 */
package com.calnevia.wallpaper.exam.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

class MotivationOptionAdapter(
    val options: List<String>,
    val listener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the only highlighted row's index; NO_POSITION matches no row index, so every row binds
     * as unselected.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val option = options[position]
        viewHolder.motivationText.text = option
        // Both branches set the icon and the text colour, because recycled holders keep whatever
        // state the previous item left on them.
        if (position == selectedPosition) {
            viewHolder.selectedIcon.visibility = View.VISIBLE
            viewHolder.motivationText.setTextColor(
                viewHolder.itemView.context.getColor(R.color.study_plan_progress_color)
            )
        } else {
            viewHolder.selectedIcon.visibility = View.GONE
            viewHolder.motivationText.setTextColor(
                viewHolder.itemView.context.getColor(R.color.black)
            )
        }
        viewHolder.itemView.setOnClickListener {
            selectedPosition = position
            // A full refresh is used so the row that was selected before is also redrawn in its
            // plain state.
            notifyDataSetChanged()
            listener.invoke(option)
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val motivationText: TextView = view.findViewById(R.id.motivationText)
        val selectedIcon: ImageView = view.findViewById(R.id.selectedIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_motivation_option, parent, false)
        return ViewHolder(view)
    }

}
