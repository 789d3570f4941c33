package toggle

import android.widget.CompoundButton
import com.calnevia.wallpaper.utils.SPUtil

/**
 * 充电动画开关：存的是“永久关闭”，与开关状态相反
 */
class ChargeSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SPUtil.putBoolean("charging_permanent_close", !isChecked)
    }
}
