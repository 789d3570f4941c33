/*
 * Applies a color chosen in the picker to one of three compass parts, picked by the target index:
 * 0 for the outer ring, 1 for the inner ring and 2 for the text. Each branch stores the color on
 * the activity, pushes it to the overlay if one exists, and calls setRingColor with the same
 * index.
 */
package compass.ui

import com.calnevia.wallpaper.compass.CompassDetailActivity

class ColorSelectCallback(private val activity: CompassDetailActivity, private val target: Int) : Function1<Any?, Unit> {
    override fun invoke(color: Any?) {
        // The argument must be an Int or the cast throws; a target other than 0, 1 or 2 changes
        // nothing.
        val intColor = color as Int
        when (target) {
            0 ->
                activity.run {
                    outerRingColor = intColor
                    compassOverlay?.setOuterRingColor(intColor)
                    setRingColor(0, intColor)
                }
            1 ->
                activity.run {
                    innerRingColor = intColor
                    compassOverlay?.setInnerRingColor(intColor)
                    setRingColor(1, intColor)
                }
            2 ->
                activity.run {
                    textColor = intColor
                    compassOverlay?.setTextColor(intColor)
                    setRingColor(2, intColor)
                }
        }
    }
}
