/*
 * Shows quote strings as numbered rows with edit and delete buttons, and reports taps back through
 * three position-based callbacks. The adapter reads the list it was given, so whoever changes that
 * list must notify the adapter.
 */
package com.calnevia.wallpaper.clockin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

class QuoteListAdapter(
    val quotes: ArrayList<String>,
    val onEditClick: (Int) -> Unit,
    val onDeleteClick: (Int) -> Unit,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<QuoteListAdapter.QuoteViewHolder>() {

    class QuoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looks up the four views once per holder, so binding does not repeat findViewById.
         */
        val quoteText: TextView = view.findViewById(R.id.quoteTextView)
        val editButton: View = view.findViewById(R.id.editButton)
        val deleteButton: View = view.findViewById(R.id.deleteButton)
        val indexText: TextView = view.findViewById(R.id.indexTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_quote, parent, false)
        return QuoteViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
        holder.quoteText.text = quotes[position]
        // Numbers are 1-based: the row at position 0 shows "1".
        holder.indexText.text = (position + 1).toString()
        
        // Each listener captures the position from this bind, so a callback gets the row's index
        // as of the last time it was bound.
        holder.itemView.setOnClickListener { onItemClick(position) }
        holder.editButton.setOnClickListener { onEditClick(position) }
        holder.deleteButton.setOnClickListener { onDeleteClick(position) }
    }

    override fun getItemCount() = quotes.size
}
