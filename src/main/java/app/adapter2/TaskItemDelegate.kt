/*
 * Binds study task rows for a list built on ItemAdapterBase. It inflates item_study_task into a
 * TaskViewHolder and fills it from a TaskItemModel, showing completion through both the
 * indicator's opacity and the checkbox icon. Taps on the checkbox go to an ItemClickListener built
 * with code 3, this delegate and the task.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import app.itemclick.ItemClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.exam.adapter.TaskItemDelegate.TaskViewHolder
import study.plan.TaskItemModel

class TaskItemDelegate(val callHandler: (Any?) -> Unit) : ItemAdapterBase() {
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_study_task, parent, false)
        return TaskViewHolder(view)
    }

     /**
      * The holder must be a TaskViewHolder and the item a TaskItemModel, or these casts throw
      * ClassCastException.
      */
     override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
         val vh = holder as TaskViewHolder
         val task = item as TaskItemModel
         
         vh.taskText.text = task.text
         vh.statusIndicator.setBackgroundResource(R.drawable.task_status_indicator)
         // A completed task shows the indicator fully opaque; an open one shows it at 30% opacity.
         vh.statusIndicator.alpha = if (task.isCompleted) 1.0f else 0.3f
         
         val iconRes = if (task.isCompleted) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked
         vh.completeIcon.setImageResource(iconRes)
         
         // A new listener is set on every bind, so a recycled holder reports the task it now shows
         // rather than an earlier one.
         vh.completeIcon.setOnClickListener(ItemClickListener(3, this, task))
     }
}
