/*
 * Text watcher that acts only after an edit is complete. Action 0 copies the new text into the
 * name field, and any other action refreshes the tip text with 0.
 */
package app.logo.listeners

import android.text.Editable
import android.text.TextWatcher
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity

class AppLogoNameWatcher(var activity: AppLogoCreateActivity, private val action: Int) :
    TextWatcher {


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (action) {
            0 -> {
                // A null Editable becomes the literal text "null" here, because Kotlin's toString
                // on a null receiver returns that string.
                activity.appLogoCreateNameTV.setText(s.toString())
            }
            else -> {
                activity.updateTipText(0)
            }
        }
    }
}
