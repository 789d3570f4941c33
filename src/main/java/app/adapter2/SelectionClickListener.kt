/*
 * Handles a click on an option row in one of two adapters, chosen by kind. With kind 0 the adapter
 * is a MotivationOptionAdapter and the item a String; any other kind means a
 * FingertipEffectAdapter and a FingertipEffectType. Either way the adapter's selectedPosition
 * moves to this row, the old and new rows are redrawn, and the item goes to the adapter's
 * callback.
 */
package app.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.exam.adapter.MotivationOptionAdapter
import com.calnevia.wallpaper.fingertip.FingertipEffectAdapter
import com.calnevia.wallpaper.fingertip.FingertipEffectType

class SelectionClickListener(private val adapter: RecyclerView.Adapter<*>, private val position: Int, private val item: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val ma = adapter as MotivationOptionAdapter
                val text = item as String
                // The old selection is read before it is overwritten so that row can be redrawn
                // without its highlight; moving from 2 to 5 refreshes rows 2 and 5.
                val oldPosition = ma.selectedPosition
                ma.selectedPosition = position
                ma.notifyItemChanged(oldPosition)
                ma.notifyItemChanged(ma.selectedPosition)
                ma.listener(text)
            }
            else -> {
                val fa = adapter as FingertipEffectAdapter
                val type = item as FingertipEffectType
                val oldPosition = fa.selectedPosition
                fa.selectedPosition = position
                fa.notifyItemChanged(oldPosition)
                fa.notifyItemChanged(fa.selectedPosition)
                // Unlike the kind 0 branch, this callback also receives the row position.
                fa.itemClickListener(position, type)
            }
        }
    }
}
