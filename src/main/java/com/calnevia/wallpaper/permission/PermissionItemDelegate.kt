package com.calnevia.wallpaper.permission

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

/**
 * Holder of a permission_item row.
 */
class PermissionItemDelegate {
    class PermissionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.permissionNameTV)
        val descView: TextView = itemView.findViewById(R.id.permissionDescTV)
        val jumpView: TextView = itemView.findViewById(R.id.permissionJumpTV)
        val tagView: TextView = itemView.findViewById(R.id.permissionTagTV)
        val permissionJumpTV: TextView get() = jumpView
    }
}
