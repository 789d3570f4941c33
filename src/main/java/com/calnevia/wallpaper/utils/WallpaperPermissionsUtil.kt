/*
 * Checks whether the app holds a permission. On Android 13 (API 33) and later, the legacy storage
 * permissions are mapped to the media permissions that replace them; other permissions, and older
 * versions, are checked directly.
 */
package com.calnevia.wallpaper.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.PermissionChecker

/**
 * API 33 以上和以下
 */
object WallpaperPermissionsUtil {

    /**
     * context is typed Any; a value that is not a Context makes the check return false instead of
     * throwing.
     */
    fun hasPermission(context: Any, permission: String): Boolean {
        return when {
            // Example: on API 33, asking for READ_EXTERNAL_STORAGE returns true only if
            // READ_MEDIA_AUDIO, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are all granted.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE ||
                            permission == Manifest.permission.READ_EXTERNAL_STORAGE)  -> {
                val cxt = context as? Context ?: return false
                PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(cxt, Manifest.permission.READ_MEDIA_AUDIO)
                        && PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(cxt, Manifest.permission.READ_MEDIA_IMAGES)
                        && PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(cxt, Manifest.permission.READ_MEDIA_VIDEO)
            }
            else -> {
                val cxt = context as? Context ?: return false
                // The check is made for this process's own pid and uid.
                val pid = android.os.Process.myPid()
                val uid = android.os.Process.myUid()
                PackageManager.PERMISSION_GRANTED == cxt.checkPermission(permission, pid, uid)
            }
        }
    }

}
