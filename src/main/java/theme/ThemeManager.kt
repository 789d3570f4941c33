package theme

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.calnevia.wallpaper.databinding.ActivityTomatoClockBinding
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity

/** Holds the pomodoro screen's theme colours and styles its buttons with them. */
class ThemeManager(val activity: TomatoClockActivity, val binding: ActivityTomatoClockBinding) {
    var colors: TomatoThemeColors? = null

    /** Rounded filled background in [bgColor] with [textColor] text. */
    fun styleActionButton(button: TextView, bgColor: Int, textColor: Int) {
        val radius = 24f * activity.resources.displayMetrics.density
        button.background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(bgColor)
        }
        button.backgroundTintList = null
        button.setTextColor(textColor)
    }

    /** Primary buttons use the theme's progress colour as fill. */
    fun stylePrimaryButton(button: TextView) {
        val c = colors ?: return
        styleActionButton(button, c.progressColor(), c.buttonTextColor())
        button.compoundDrawableTintList = ColorStateList.valueOf(c.buttonTextColor())
    }
}
