/*
 * Sends a click on a quote row to the adapter for the position fixed at construction: flag 0
 * edits, 1 deletes, and any other value counts as a plain item click.
 */
package app.quote

import android.view.View
import com.calnevia.wallpaper.clockin.adapter.QuoteListAdapter

class QuoteClickListener(
    private val adapter : QuoteListAdapter ,
    private val position : Int ,
    private val flag : Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(flag){
            0 -> adapter.onEditClick(position)
            1 -> adapter.onDeleteClick(position)
            else ->{
                adapter.onItemClick(position)
            }
        }
    }
}
