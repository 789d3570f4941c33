/*
 * Handles the two buttons of PermissionsDialog. Index 0 confirms and index 1 simply dismisses.
 */
package app.media

import android.view.View
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.ToastUtil

class PermissionDialogClickListener(val dialog: PermissionsDialog, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                for (item in dialog.permissionsData.permissionList) {
                    // Only level 0 items block confirming. The first one whose state is 0 shows a
                    // toast and returns, so the dialog stays open. State 2 does not block. The
                    // callback runs before the dialog is dismissed.
                    if (item.level == 0) {  // 重要的权限 必须开启
                        val isDenied = PermissionUtil.checkPermission(dialog.ctx, item) == 0
                        if (isDenied) {   // 没开启
                            ToastUtil.showShort("请开启" + item.name)
                            return
                        }
                    }
                }
                dialog.callback?.invoke()
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }

    }
}
