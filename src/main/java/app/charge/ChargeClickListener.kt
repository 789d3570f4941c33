/*
 * Handles clicks in ChargeActivity, with the action number choosing the behavior. Action 0 closes
 * the activity, 1 starts the charge animation or first asks for permissions, and any other value
 * toggles the activity's ready state.
 */
package app.charge

import android.view.View

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.charge.ChargeActivity
import com.calnevia.wallpaper.permission.PermissionsData

import app.media.PermissionsDialog

class ChargeClickListener(
    private val activity: ChargeActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                with(activity) {
                    finish()
                }
            }

            1 -> {
                with(activity) {
                    if (permissionsGranted) {
                        applyChargeAnim()
                    } else {
                        // Without permissions, a PermissionsDialog is built from the charge
                        // strings and stored in permissionDialog. Its callback runs
                        // ChargeActionFunction action 1, which starts the same animation.
                        val data = PermissionsData(
                            getString(R.string.permission_main_title_charge),
                            getString(R.string.permission_dialog_subtitle),
                            getString(R.string.permission_btn_charge),
                            buildPermissionList()
                        )
                        permissionDialog = PermissionsDialog(
                            this,
                            data,
                            {
                            ChargeActionFunction(
                                activity = this,
                                action = 1
                            ).invoke() }
                        ).apply {
                            showBottom(this@with)
                        }
                    }
                }
            }

            else -> {
                with(activity) {
                    // Ready hides the back and wallpaper buttons, and not ready shows them again.
                    // A view that is null is skipped by the safe calls.
                    isReady = !isReady
                    if (isReady) {
                        backImageView?.visibility = View.GONE
                        wallpaperButtonView?.visibility = View.GONE
                    } else {
                        backImageView?.visibility = View.VISIBLE
                        wallpaperButtonView?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
