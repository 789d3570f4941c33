package listener

import android.view.View
import app.media.PermissionsDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.permission.PermissionsData
import com.calnevia.wallpaper.theme.ThemeDetailActivity
import com.calnevia.wallpaper.utils.PermissionUtil

/**
 * kind 0 closes the theme screen; kind 1 applies the theme: creates the icon shortcuts at once when
 * the shortcut permission is granted, else shows the permission dialog whose button creates them.
 */
class ThemeDetailClickListener(private val activity: ThemeDetailActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
            return
        }
        if (activity.permissionGranted) {
            activity.createShortcuts()
            return
        }
        val data = PermissionsData(activity.getString(R.string.permission_main_title_theme),
            activity.getString(R.string.permission_dialog_subtitle), activity.getString(R.string.theme_apply),
            activity.buildPermissionInfos())
        activity.applyDialog = PermissionsDialog(activity, data, { activity.createShortcuts() }, { _, item ->
            PermissionUtil.jumpTargetPermission(activity, item.permission)
        }).also { it.showBottom(activity) }
    }
}
