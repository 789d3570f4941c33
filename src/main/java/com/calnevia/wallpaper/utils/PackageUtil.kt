/*
 * Wraps package and usage-stats queries. It launches the system installer for a local APK through
 * a FileProvider URI, tests whether a package name appears among installed packages, and guesses
 * the foreground app from the last hour of usage statistics. The methods share no state; each one
 * reads what it needs from the Context passed in.
 */
package com.calnevia.wallpaper.utils

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object PackageUtil {

    const val TAG = "PackageUtil"

    fun installApk(context: Context?, uri: String) {
        // A null context makes the call a no-op.
        context ?: return
        var realPath = uri
        if (realPath.startsWith("file://")) {
            realPath = realPath.removePrefix("file://")
        }
        // 创建 content:// URI
        val fileUri = FileProvider.getUriForFile(
            context,
            "com.calnevia.wallpaper.fileprovider",
            File(realPath)
        )
        // 授予 uri 临时访问权限
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK lets the installer start even when the context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.grantUriPermission(
            context.packageName,
            fileUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        context.startActivity(installIntent)
    }

    /**
     * 检查目标包名是否已安装
     *
     * @param context 上下文
     * @return 是否已安装
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // 获取所有已安装应用的包名集合
        val packageNames = getAllAppsPermissions(context)
        // The full package list is logged on every call.
        WallpaperLog.debug("packageNames:$packageNames")
        // 检查目标包名是否在集合中
        return packageNames.contains(packageName)
    }

    /**
     * 获取所有已安装应用的包名（查询时附带权限信息）
     *
     * @param context 上下文
     * @return 包名列表
     */
    private fun getAllAppsPermissions(context: Context): List<String> {
        val pm = context.packageManager
        // From Android 11, getInstalledPackages returns only packages visible to this app, so a
        // package hidden by visibility rules reads as not installed.
        val packageInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
        } else {
            @Suppress("DEPRECATION")
            pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
        }

        return packageInfos.map { pkg ->
            pkg.packageName
        }
    }

    /**
     * 获取当前前台运行的应用包名
     */
    fun getCurrentForegroundApp(context: Context): String? {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val endTime = System.currentTimeMillis()
        // 1000 * 3600L = 3,600,000 ms, so the window is the last hour; the daily buckets that
        // overlap it are returned.
        val startTime = endTime - 1000 * 3600L
        // Without usage access (the "appops" check in PermissionUtil), this list is empty, both
        // picks are null and the method returns null.
        val usedStats =
            usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime)
        var lastTimeUsedPkg = usedStats.maxByOrNull { it.lastTimeUsed }?.packageName
        // Android 10 以下没有最后可见时间，使用最后使用时间
        var lastTimeVisiblePkg = usedStats.maxByOrNull {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.lastTimeVisible else it.lastTimeUsed
        }?.packageName
        WallpaperLog.debug(
            TAG,
            "getCurrentForegroundApp lastTimeUsed usedPkg:$lastTimeUsedPkg, foreground used lastTimeVisiblePkg:$lastTimeVisiblePkg"
        )
        // The foreground app is the one both last used and last visible; differing picks (or an
        // empty list) give null. Below Q both selectors use lastTimeUsed.
        return if (lastTimeUsedPkg == lastTimeVisiblePkg) {
            lastTimeUsedPkg
        } else {
            null
        }
    }
}
