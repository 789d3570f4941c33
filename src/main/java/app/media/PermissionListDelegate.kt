/*
 * Binds PermissionInfo items into permission_item rows. Each row shows the name and description, a
 * status button styled from PermissionUtil.checkPermission, a tag for level 0 items, and a click
 * listener. The states used are 1 for granted, 0 for not granted and 2 for unknown.
 */
package app.media

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.dialog.ActionClickListener
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.permission.PermissionItemDelegate.PermissionItemViewHolder
import com.calnevia.wallpaper.utils.PermissionUtil

class PermissionListDelegate(
    val context: Context,
    val callback: ActionDispatcher?
) : ItemAdapterBase() {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.permission_item,
            parent, false
        )
        return PermissionItemViewHolder(itemView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as PermissionItemViewHolder
        val permissionInfo = item as PermissionInfo
        holder.nameView.text = permissionInfo.name
        holder.descView.text = permissionInfo.desc
        // 权限状态
        val permissionState = PermissionUtil.checkPermission(holder.itemView.context, permissionInfo)
        with(holder) {
            // Any state other than 0, 1 or 2 changes nothing, so a recycled row keeps the status
            // text and style of the item it showed before.
            when (permissionState) {
                // Only state 1 marks jumpView as selected and uses the normal border with gray
                // text.
                1 -> {
                    jumpView.setSelected(true)
                    jumpView.setBackgroundResource(R.drawable.tv_border_normal)
                    jumpView.text = itemView.resources.getString(R.string.permission_granted)
                    jumpView.setTextColor(itemView.context.getColor(R.color.gray_D1CACA))
                }

                // States 0 and 2 share the unselected border and the standard color and differ
                // only in their label.
                0 -> {
                    jumpView.setSelected(false)
                    jumpView.setBackgroundResource(R.drawable.tv_border_unselected)
                    jumpView.text = itemView.resources.getString(R.string.permission_ungranted)
                    jumpView.setTextColor(itemView.context.getColor(R.color.wallpaper_standard_color))
                }

                // State 2 resets isSelected, so the view does not keep the selection of whatever
                // item it showed before.
                2 -> {
                    jumpView.setSelected(false)
                    jumpView.setBackgroundResource(R.drawable.tv_border_unselected)
                    jumpView.text = itemView.resources.getString(R.string.permission_unknown)
                    jumpView.setTextColor(itemView.context.getColor(R.color.wallpaper_standard_color))
                }
            }
        }
        // 要显示 需要
        holder.tagView.visibility = if (permissionInfo.level == 0) View.VISIBLE else View.GONE
        // 点击事件 跳转
        holder.itemView.setOnClickListener(ActionClickListener(holder, permissionInfo,4, this))
    }
}
