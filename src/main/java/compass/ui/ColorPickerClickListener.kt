/*
 * On click, opens a ColorPickerDialog seeded with the given color and passes the chosen color to a
 * ColorSelectCallback for the same activity and target index.
 */
package compass.ui

import android.view.View
import com.calnevia.wallpaper.compass.CompassDetailActivity
import com.calnevia.wallpaper.dialog.ColorPickerDialog

class ColorPickerClickListener(private val activity: CompassDetailActivity, private val target: Int, private val color: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val callback = ColorSelectCallback(activity, target)
        ColorPickerDialog(activity, color, callback).show()
    }
}
