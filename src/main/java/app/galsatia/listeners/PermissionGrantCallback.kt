/*
 * Applies the skin and returns Unit for type 0. Any other type returns true only while the
 * activity is neither finishing nor destroyed.
 */
package app.galsatia.listeners

import com.calnevia.wallpaper.galsatia.GalsaTiaActivity

class PermissionGrantCallback(
    private val galsaTiaSettings: GalsaTiaActivity,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return if (type != 0) {
            !galsaTiaSettings.isFinishing && !galsaTiaSettings.isDestroyed
        } else {
            galsaTiaSettings.applySkin()
            Unit
        }
    }

}
