/*
 * Maps permission keys to the check and the settings screen each one needs. The keys are runtime
 * permission names, settings action strings, and the private keys "appops" and
 * SYSTEM_ALERT_WINDOW_BG_DIALOG. checkPermission picks a check per key and returns one of three
 * int states; checkPermissions and isPermissionGranted reduce that to a boolean in which UNKNOWN
 * counts as not granted. jumpTargetPermission opens a settings page for the same keys.
 * POST_NOTIFICATIONS and READ_PHONE_STATE are only checked: they fall into its empty else branch,
 * and nothing is opened.
 */
package com.calnevia.wallpaper.utils

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.permission.PermissionInfo

/**
 * 权限检查、跳转工具
 */
object PermissionUtil {

    const val TAG = "PermissionUtil"

    /**
     * These are the three results of checkPermission. Callers that need a boolean compare against
     * PERMISSION_GRANTED, so PERMISSION_UNKNOWN reads as not granted.
     */
    const val PERMISSION_DENIED = 0

    const val PERMISSION_GRANTED = 1

    const val PERMISSION_UNKNOWN = 2

    /**
     * The literal equals Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, so a
     * PermissionInfo built with either value reaches the same branches.
     */
    const val BATTERY_OPTIMIZATION = "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"

    // 定义特殊权限常量（根据实际需求扩展）
    const val SYSTEM_ALERT_WINDOW_BG_DIALOG = "SYSTEM_ALERT_WINDOW_BG_DIALOG" // 特殊权限：后台弹窗

    /**
     * 判断权限是否已经赋予
     * @return 未知2，允许1，拒绝0
     */
    fun checkPermission(context: Context, permissionInfo: PermissionInfo): Int {
        val permission = permissionInfo.permission
        return when (permission) {
            // Because of this, any list containing this key makes checkPermissions return false.
            SYSTEM_ALERT_WINDOW_BG_DIALOG -> {
                PERMISSION_UNKNOWN
            }

            // Below TIRAMISU this branch always reports GRANTED, because
            // isNotificationPermissionGranted returns true there.
            Manifest.permission.POST_NOTIFICATIONS -> {
                var res = PERMISSION_DENIED
                if (isNotificationPermissionGranted(context)) {
                    res = PERMISSION_GRANTED
                }
                res
            }

            Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                var res = PERMISSION_DENIED
                // The overlay grant is a special app access toggled in settings;
                // checkSelfPermission would not report it.
                if (Settings.canDrawOverlays(context)) {
                    res = PERMISSION_GRANTED
                }
                res
            }

            "appops" -> {
                var res = PERMISSION_DENIED
                // Usage access is an app-op rather than a runtime permission. The op is read for
                // this app's own uid and package, and only MODE_ALLOWED counts; MODE_DEFAULT and
                // the other modes all read as denied.
                val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    context.packageName
                )
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    res = PERMISSION_GRANTED
                }
                res
            }

            Manifest.permission.WRITE_SETTINGS -> {
                var res = PERMISSION_DENIED
                if (Settings.System.canWrite(context)) {
                    res = PERMISSION_GRANTED
                }
                res
            }

            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> {
                var res = PERMISSION_DENIED
                // The safe cast means a missing service yields DENIED instead of a
                // ClassCastException.
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
                    res = PERMISSION_GRANTED
                }
                res
            }

            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS -> {
                var res = PERMISSION_DENIED
                val packageName = context.packageName
                val flat = Settings.Secure.getString(
                    context.contentResolver,
                    "enabled_notification_listeners"
                )
                // The setting holds colon-separated flattened component names. With
                // "com.x/.Listener:com.y/.Other" and package "com.x", the substring match reports
                // GRANTED.
                if (flat != null && flat.contains(packageName)) {
                    res = PERMISSION_GRANTED
                }
                res
            }

            Settings.ACTION_ACCESSIBILITY_SETTINGS -> {
                var res = PERMISSION_DENIED
                val packageName = context.packageName
                val flat = Settings.Secure.getString(
                    context.contentResolver,
                    "enabled_accessibility_services"
                )
                // The same substring match as the notification listener check, applied to the
                // enabled accessibility services.
                if (flat != null && flat.contains(packageName)) {
                    res = PERMISSION_GRANTED
                }
                res
            }

            Manifest.permission.READ_PHONE_STATE -> {
                var res = PERMISSION_DENIED
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    res = PERMISSION_GRANTED
                }
                res

            }

            else -> {
                var res = PERMISSION_DENIED
                // Any exception thrown by the check is logged and reported as DENIED.
                try {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        res = PERMISSION_GRANTED
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                res
            }
        }
    }

    /**
     * 判断权限是否已经赋予
     * @return 全部允许->true
     */
    fun checkPermissions(context: Context, permissionInfos: List<PermissionInfo>): Boolean {
        // The loop stops at the first key that is not granted; an empty list returns true.
        var res = true
        for (permissionInfo in permissionInfos) {
            if (checkPermission(context, permissionInfo) != PERMISSION_GRANTED) {
                res = false
                break
            }
        }
        return res
    }

    fun isPermissionGranted(context: Context, permissionInfo: PermissionInfo): Boolean {
        return checkPermission(context, permissionInfo) == PERMISSION_GRANTED
    }

    /**
     * No branch adds FLAG_ACTIVITY_NEW_TASK, so the context must be an Activity for these launches
     * to start.
     */
    fun jumpTargetPermission(context: Context, permission: String) {
        when (permission) {
            Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                // The intent carries no package Uri, so the system shows its overlay list instead
                // of this app's entry.
                val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                context.startActivity(intent)
            }

            "appops" -> {
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                context.startActivity(intent)
            }

            Manifest.permission.WRITE_SETTINGS -> {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                    data = Uri.parse("package:${context.packageName}")
                }
                // Checking resolveActivity first replaces an ActivityNotFoundException with a
                // toast on devices without this screen.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    ToastUtil.showShort(context.getString(R.string.permission_write_system_tip))
                }
            }

            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS -> {
                val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                context.startActivity(intent)
            }

            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    data = Uri.parse("package:${context.packageName}")
                }
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent) // 跳转到电池优化详情页
                } else {
                    // 部分设备不支持，跳转到电池优化设置列表（需用户手动选择应用）
                    val fallbackIntent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                    // The fallback is started without a resolveActivity check.
                    context.startActivity(fallbackIntent)
                }
            }

            Settings.ACTION_ACCESSIBILITY_SETTINGS -> {
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                context.startActivity(intent)
            }

            SYSTEM_ALERT_WINDOW_BG_DIALOG -> {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The details page is built from a fixed package name rather than from
                    // context.packageName.
                    data = Uri.fromParts("package", "com.calnevia.wallpaper", null)
                }
                when {
                    // 华为设备
                    DeviceUtil.isHuaweiDevice() -> {
                        ToastUtil.showShort(context.getString(R.string.permission_bg_huawei_tip))
                    }
                    // OPPO/OnePlus 设备
                    DeviceUtil.isOppoDevice() || DeviceUtil.isOnePlusDevice() -> {
                        ToastUtil.showShort(context.getString(R.string.permission_bg_oppo_oneplus_tip))
                    }

                    DeviceUtil.isHonorDevice() -> {
                        // 荣耀设备不提示
                    }
                    // 通用指引
                    else -> {
                        ToastUtil.showShort(context.getString(R.string.permission_bg_common_tip))
                    }
                }
                context.startActivity(intent)
            }

            else -> {

            }
        }
    }

    /**
     * 华为设备：检测弹出的后台页面权限
     */
    private fun checkHuaweiBackgroundPopupPermission(): Boolean {
        // 通过 Logcat 解析（需 READ_LOGS 权限）
        val logcatResult = checkHuaweiViaLogcat()

        return logcatResult
    }

    /**
     * "logcat -d" dumps the current log buffer and exits. Every line is scanned for a denial entry
     * from the vendor permission manager, and a failed exec or any other exception returns true.
     * Without READ_LOGS an app can read only its own process's log lines.
     */
    private fun checkHuaweiViaLogcat(): Boolean {
        return try {
            val process = Runtime.getRuntime().exec("logcat -d")
            val reader = process.inputStream.bufferedReader()

            var isDenied = false
            reader.forEachLine { line ->
                if (line.contains("huawei.security.permission.PermissionManager")
                    && line.contains("deny")) {
                    isDenied = true
                }
            }
            reader.close()
            !isDenied // 未发现拒绝记录则返回 true
        } catch (e: Exception) {
            true
        }
    }

    private fun isNotificationPermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 检查动态权限
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            // Android 12 及以下默认允许（但用户可能已手动关闭通知）
            true
        }
    }
}
