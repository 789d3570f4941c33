/*
 * Clips a view to a rounded rectangle covering its full current width and height. The corner
 * radius is read from the activity's corner_radius_8dp dimension each time an outline is
 * requested.
 */
package app.logo.listeners

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity

internal class RoundCornerOutlineProvider(var activity: AppLogoCreateActivity) :
    ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(
            0, 0, view.getWidth(), view.getHeight(), activity.resources
                .getDimension(R.dimen.corner_radius_8dp)
        )
    }
}
