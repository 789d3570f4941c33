/*
 * Shows a list of task strings in rows, one per item, each with a delete button that hands the
 * row's bound position to the supplied StudyPlanInputHandler callback. The adapter keeps no state
 * of its own beyond the list it was given.
 */
package com.calnevia.wallpaper.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import app.wallpaper.listeners.StudyPlanInputHandler

class DailyTaskAdapter(val tasks: List<String>, val callback: StudyPlanInputHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflates item_daily_task without attaching it to the parent, because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_task, parent, false)
        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder.
        val taskHolder = holder as TaskViewHolder
        val task = tasks[position]
        taskHolder.taskTextView.text = task
        // The listener is reset on every bind, so a recycled row never keeps the position from its
        // earlier item.
        taskHolder.deleteButton.setOnClickListener {
            callback.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val taskTextView: TextView = view.findViewById(R.id.taskTextView)
        val deleteButton: ImageView = view.findViewById(R.id.deleteButton)
    }

}
