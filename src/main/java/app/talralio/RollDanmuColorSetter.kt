/*
 * Handles a tap on a preset swatch: kind 0 stores the index as the background choice and other
 * kinds as the text choice, then the activity applies it. The color string is not used.
 */
package app.talralio

import com.calnevia.wallpaper.talralio.RollDanmuActivity

class RollDanmuColorSetter(
    private val activity: RollDanmuActivity,
    private val kind: Int
) : (Int, String) -> Unit {

    override fun invoke(index: Int, color: String) {
        when (kind) {
            0 -> {
                activity.bgColorIndex = index
                activity.applyBgColor()
            }
            else -> {
                activity.textColorIndex = index
                activity.applyTextColor()
            }
        }

    }
}
