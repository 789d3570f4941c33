/*
 * Handles clicks in ChargingFloatActivity by action number. Action 0 opens a settings popup above
 * the tapped view, 1 closes the task, and 2 dismisses the popup and closes the task. Any other
 * value also stores charging_permanent_close as true before doing the same. Action 0 wires the
 * popup's two text views to new listeners with actions 2 and 3. It keeps the popup in tipPopup so
 * those listeners can dismiss it, and a null tipPopup is skipped.
 */
package app.charge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.charge.ChargingFloatActivity
import com.calnevia.wallpaper.utils.SPUtil

class ChargingFloatClickListener(
    private val activity: ChargingFloatActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                with(activity) {
                    val inflater =
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popView =
                        inflater.inflate(R.layout.charging_settings_popupwindow, null)
                    val closeAnimationTV =
                        popView.findViewById<TextView>(R.id.closeAnimationTV)
                    val disableAnimationTV =
                        popView.findViewById<TextView>(R.id.disableAnimationTV)

                    closeAnimationTV.setOnClickListener(
                        ChargingFloatClickListener(
                            activity = this,
                            action = 2
                        )
                    )
                    disableAnimationTV.setOnClickListener(
                        ChargingFloatClickListener(
                            activity = activity,
                            action = 3
                        )
                    )

                    tipPopup = PopupWindow(
                        popView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    ).apply {
                        isOutsideTouchable = true
                        // Setting a background lets taps outside dismiss the popup together with
                        // isOutsideTouchable. Transparent keeps the layout's own look.
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val location = IntArray(2)
                        // Needs the clicked view; a null view throws here.
                        view!!.getLocationOnScreen(location)
                        val x = location[0]
                        // The popup has not been laid out yet, so it is measured first to get a
                        // real height. Example: a view at screen point (100, 800) and a popup 200
                        // pixels tall give (100, 600), placing the popup directly above the view.
                        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                        val y = location[1] - popView.measuredHeight
                        showAtLocation(view, Gravity.NO_GRAVITY, x, y)
                    }
                }
            }

            1 -> {
                with(activity) {
                    finishAndRemoveTask()
                }
            }

            2 -> {
                with(activity) {
                    tipPopup?.dismiss()
                    finishAndRemoveTask()
                }
            }

            else -> {
                with(activity) {
                    SPUtil.putBoolean("charging_permanent_close", true)
                    tipPopup?.dismiss()
                    finishAndRemoveTask()
                }
            }
        }
    }
}
