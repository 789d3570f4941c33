/*
 * Dispatches radio-group changes by type: 0 forwards to a PaymentDialog target, and any other
 * value updates a RollDanmuActivity target.
 */
package com.calnevia.wallpaper.dialog

import android.widget.RadioGroup
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.talralio.RollDanmuActivity

class RadioCheckedListener(val type: Int, val target: Any) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (type) {
            0 ->
                PaymentDialog.onPaymentMethodChanged(target as PaymentDialog, group, checkedId)

            else -> {
                val activity = target as RollDanmuActivity
                // True only for horizontalRB; any other id, including -1 when the group is
                // cleared, yields false.
                activity.horizontal = checkedId == R.id.horizontalRB
            }
        }
    }
}
