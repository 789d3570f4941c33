/*
 * Runs one of two actions on a ChargeActivity. Action 0 returns whether the activity is neither
 * finishing nor destroyed. Any other value starts the charge animation and returns Unit.
 */
package app.charge

import com.calnevia.wallpaper.charge.ChargeActivity

class ChargeActionFunction(
    private val activity: ChargeActivity,
    private val action: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            0 -> {
                with(activity) {
                    !isFinishing && !isDestroyed
                }
            }

            else -> {
                with(activity) {
                    applyChargeAnim()
                }
                Unit
            }
        }
    }
}
