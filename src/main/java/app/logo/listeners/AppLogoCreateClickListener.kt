/*
 * Dispatches a click on the logo-creation screen by the action code given at construction. Code 0
 * closes the screen, and 1 to 3 open the app picker. Code 4 opens the image picker once media read
 * permissions are held; otherwise it shows an explanation dialog and requests them through the
 * activity's launcher. Code 5 checks that an app and a name were given, then creates a shortcut,
 * possibly first through a shortcut permission dialog. Code 6 and any other code open a color
 * picker whose result goes to AppLogoCreateIntCallback.
 */
package app.logo.listeners

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import app.media.PermissionDescDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.applogo.AppSelectActivity
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.dialog.ColorPickerDialog
import com.calnevia.wallpaper.dialog.ShortcutPermissionDialog
import com.calnevia.wallpaper.interact.finger.ForwardingLambda
import com.calnevia.wallpaper.photo.PhotoActivity
import com.calnevia.wallpaper.utils.MultiSupplier
import com.calnevia.wallpaper.utils.ToastUtil

class AppLogoCreateClickListener(
    var activity: AppLogoCreateActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (this.action) {
            0 -> {
                activity.finish()
            }
            // Codes 1, 2 and 3 start the same screen with no extras, so nothing in the intent
            // tells which of them was tapped.
            1 -> {
                activity.startActivity(Intent(activity, AppSelectActivity::class.java))
            }
            2 -> {
                activity.startActivity(Intent(activity, AppSelectActivity::class.java))
            }
            3 -> {
                activity.startActivity(Intent(activity, AppSelectActivity::class.java))
            }
            4 -> {
                // API 33 and later split storage reads into per-media-type permissions, while
                // older releases use the external storage read and write pair.
                val permissions = if (Build.VERSION.SDK_INT >= 33) {
                    arrayOf<String>(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    arrayOf<String>(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }

                // 检查所有必需的权限
                val missingPermissions = permissions.filter {
                    ContextCompat.checkSelfPermission(
                        activity,
                        it
                    ) != PackageManager.PERMISSION_GRANTED
                }

                // Images open only when every permission in the set is granted; if even one is
                // missing, the whole set is requested again, including any already held.
                if (missingPermissions.isEmpty()) {
                    // 所有权限都已授予
                    val intent = Intent(activity, PhotoActivity::class.java)
                    // Both extras are plain string keys and values, so a spelling change here has
                    // to be matched wherever PhotoActivity reads them.
                    intent.putExtra(
                        "photo_page_source",
                        "photo_page_source_app_icon"
                    )
                    intent.putExtra(
                        "support_type",
                        "support_type_image"
                    )
                    activity.startActivity(intent)
                } else {
                    // 需要申请权限
                    // 显示通用权限说明弹窗
                    val dialog = PermissionDescDialog(activity)
                    // Keeping the dialog in activityHelper gives the activity a reference to it
                    // after this listener returns.
                    activity.activityHelper = dialog
                    dialog.showTop()

                    // 设置权限说明文字
                    val description = activity.getString(R.string.permission_treasure_album_des)
                    dialog.setDescription(description)

                    // 直接启动多权限申请
                    activity.permissionLauncher
                        .launch(
                            permissions
                        )
                }
            }
            5 -> {
                // A missing app is reported before a blank name, and either case stops the click
                // before any shortcut work; a name of only spaces counts as blank.
                if (activity.selectedAppInfo == null) {
                    ToastUtil.showShort("请" + activity.getString(R.string.app_logo_create_select_app))
                    return
                } else if (
                    activity.appLogoCreateNameTV.getText().isNullOrBlank()
                ) {
                    ToastUtil.showShort("请输入应用名称")
                    return
                }

                // The flag is cleared before the dialog opens, so a later tap takes the else
                // branch and calls createShortcut directly, unless other code sets the flag back.
                if (activity.isActivityReady && ShortcutPermissionDialog.shouldShowDialog()) {
                    activity.isActivityReady = false
                    val shortcutPermissionDialog = ShortcutPermissionDialog(activity)
                    shortcutPermissionDialog.show()

                    // Neither button calls createShortcut here: granting hands off to
                    // ActionDispatcher2 with code 8, and the settings button to MultiSupplier with
                    // code 6.
                    shortcutPermissionDialog.setOnGrantedClickListener {
                        ActionDispatcher2(8, activity).invoke() }
                    shortcutPermissionDialog.setOnOpenSettingsClickListener {
                        MultiSupplier(6).invoke() }
                } else {
                    activity.createShortcut()
                }
            }
            // Code 6 sends the picked color to AppLogoCreateIntCallback type 1, which redraws the
            // background with that value. Every other code uses type 0, which passes the value to
            // updateTipText.
            6 -> {
                // For each color pick, a new ForwardingLambda is built with 1 and the callback,
                // and it is invoked at once with the picked value.
                ColorPickerDialog(
                    activity,
                    listener = {
                    ForwardingLambda(
                        1,
                        AppLogoCreateIntCallback(
                            activity, 1
                        )
                    ).invoke(it) }
                )
                    .show()
            }
            else -> {
                ColorPickerDialog(
                    activity,
                    listener = {
                    ForwardingLambda(
                        1,
                        AppLogoCreateIntCallback(
                            activity, 0
                        )
                    ).invoke(it) }
                )
                    .show()
            }
        }
    }
}
