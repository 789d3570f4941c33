/*
 * Moves the adapter's single selection to the tapped icon row, redraws both affected rows, and
 * reports the chosen app to the adapter's callback.
 */
package app.logo.listeners

import android.view.View
import com.calnevia.wallpaper.applogo.AppIconAdapter
import com.calnevia.wallpaper.model.AppInfo

internal class AppIconClickListener(
    private val adapter: AppIconAdapter,
    private val position: Int,
    private val info: AppInfo,
    private val holder: AppIconAdapter.IconViewHolder,
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val previous = adapter.selectedPosition
        adapter.selectedPosition = position
        // A negative previous value means nothing was selected, so there is no old row to redraw.
        if (previous >= 0) adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.onSelect.invoke(info, holder.adapterPosition)
    }
}
