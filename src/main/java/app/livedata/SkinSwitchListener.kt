package app.livedata

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.calnevia.wallpaper.utils.SPUtil

class SkinSwitchListener(val view: KeyEvent.Callback, val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Types 0 and 1 only write a preference; view is used only for other types, where it must be a
     * Chip.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            // The skin flags store the inverse of the switch state
            0 -> SPUtil.putBoolean(
                "key_wechat_skin_enabled", !isChecked
            )

            1 -> SPUtil.putBoolean(
                "key_qq_skin_enabled", !isChecked
            )

            // Other types keep the Chip in step with the switch (Chip's internal listener is not public)
            else -> (view as Chip).isChecked = isChecked
        }
    }
}
