/*
 * Holds the behaviour of the GalsaTiaActivity's tappable views, with the type code deciding what a
 * tap does. A tap can close the activity, toggle the QQ or WeChat flag and refresh its checkbox,
 * apply the skin, show or hide the overlay controls, or switch the selected type to 0 or 1.
 * Applying the skin is gated on hasPermissions. Without permissions, a bottom PermissionsDialog is
 * shown, and its callback runs PermissionGrantCallback with type 0, which applies the skin. All
 * the state lives on the activity, so listeners of different types read and change the same
 * fields.
 */
package app.galsatia.listeners

import android.view.View
import android.view.animation.AnimationUtils

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.galsatia.GalsaTiaActivity
import com.calnevia.wallpaper.permission.PermissionsData

import app.media.PermissionsDialog

class GalsaTiaClickListener(
    private val galsaTiaSettings: GalsaTiaActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                galsaTiaSettings.finish()
            }

            1 -> {
                galsaTiaSettings.qqSelected = !galsaTiaSettings.qqSelected
                galsaTiaSettings.updateQQCheckbox()
            }

            2 -> {
                if (galsaTiaSettings.hasPermissions) {
                    galsaTiaSettings.applySkin()
                } else {
                    val permissionsDialog =
                        PermissionsDialog(
                            galsaTiaSettings,
                            PermissionsData(
                                galsaTiaSettings.getString(R.string.permission_main_title_charge),
                                galsaTiaSettings.getString(R.string.permission_dialog_subtitle),
                                galsaTiaSettings.getString(R.string.app_skin_apply_btn_text),
                                galsaTiaSettings.getPermissionInfos()
                            ),
                            { PermissionGrantCallback(galsaTiaSettings, 0).invoke() }
                        )
                    permissionsDialog.showBottom(galsaTiaSettings)
                    galsaTiaSettings.dialog = permissionsDialog
                }
            }

            3 -> {
                galsaTiaSettings.visibleFlag = !galsaTiaSettings.visibleFlag
                // 0 and 8 are View.VISIBLE and View.GONE; the three views set here switch at once,
                // without animation.
                val i = if (galsaTiaSettings.visibleFlag) 0 else 8

                galsaTiaSettings.backButton?.visibility = i
                galsaTiaSettings.transparencyLayout?.visibility = i
                galsaTiaSettings.typeSwitcherLayout?.visibility = i

                // bottomLayout is kept out of the instant toggle. Showing it sets VISIBLE and then
                // slides it in. Hiding it does not change its visibility directly; it only starts
                // the slide-out with a CenterVideoRunnable listener of type 1.
                galsaTiaSettings.bottomLayout?.let { bottomLayout ->
                    if (galsaTiaSettings.visibleFlag) {
                        bottomLayout.visibility = View.VISIBLE
                        val slideIn = AnimationUtils.loadAnimation(
                            galsaTiaSettings,
                            R.anim.slide_in_bottom
                        )
                        slideIn.setAnimationListener(
                            CenterVideoRunnable(
                                bottomLayout,
                                0
                            )
                        )
                        bottomLayout.startAnimation(slideIn)
                    } else {
                        val slideOut = AnimationUtils.loadAnimation(
                            galsaTiaSettings,
                            R.anim.slide_out_bottom
                        )
                        slideOut.setAnimationListener(
                            CenterVideoRunnable(
                                bottomLayout,
                                1
                            )
                        )
                        bottomLayout.startAnimation(slideOut)
                    }
                }
            }

            4 -> {
                // setSelectedType is called only when the choice actually changes, so tapping the
                // option already selected does nothing.
                if (galsaTiaSettings.selectedType != 0) {
                    galsaTiaSettings.setSelectedType(0)
                }
            }

            5 -> {
                if (galsaTiaSettings.selectedType != 1) {
                    galsaTiaSettings.setSelectedType(1)
                }
            }

            6 -> {
                galsaTiaSettings.wechatSelected = !galsaTiaSettings.wechatSelected
                galsaTiaSettings.updateWechatCheckbox()
            }

            // Types 6 and 7 both toggle WeChat, just as type 1 and every code above 7 toggle QQ.
            7 -> {
                galsaTiaSettings.wechatSelected = !galsaTiaSettings.wechatSelected
                galsaTiaSettings.updateWechatCheckbox()
            }

            else -> {
                galsaTiaSettings.qqSelected = !galsaTiaSettings.qqSelected
                galsaTiaSettings.updateQQCheckbox()
            }
        }
    }
}
