/*
 * Wraps a view holder for task rows that finds the task text, status indicator and completion icon
 * by id once, when the holder is created.
 */
package com.calnevia.wallpaper.exam.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

class TaskItemDelegate{

    /**
     * The inflated layout must contain all three ids, or assigning the non-null properties fails.
     */
    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val taskText: TextView = view.findViewById(R.id.taskText)
        val statusIndicator: View = view.findViewById(R.id.taskStatusIndicator)
        val completeIcon: ImageView = view.findViewById(R.id.completeIV)
    }

}
