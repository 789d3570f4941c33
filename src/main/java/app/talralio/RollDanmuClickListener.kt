/*
 * Click handler for the roll-danmu screen whose behavior is fixed by kind at construction. Kind 0
 * closes the activity, kind 1 opens a color picker that recolors the background, and any other
 * value opens one that recolors the text.
 */
package app.talralio

import android.view.View
import com.calnevia.wallpaper.dialog.ColorPickerDialog
import com.calnevia.wallpaper.interact.finger.ForwardingLambda
import com.calnevia.wallpaper.talralio.RollDanmuActivity

class RollDanmuClickListener(
    private val activity: RollDanmuActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // The applier with kind 1 takes its else branch, so the picked color goes to the
                // background.
                val colorApplier = RollDanmuColorApplier(activity, 1)
                val colorPickerDialog =
                    ColorPickerDialog(activity, listener = colorApplier)
                colorPickerDialog.show()
            }
            else -> {
                val colorApplier = RollDanmuColorApplier(activity, 0)
                val colorPickerDialog =
                    ColorPickerDialog(activity, listener = colorApplier)
                colorPickerDialog.show()
            }
        }
    }
}
