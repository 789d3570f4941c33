package com.calnevia.wallpaper.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import java.util.Locale
import java.util.UUID

object DeviceUtil {
    private fun hasNavigationBar(context: Context): Boolean {
        val resources = context.resources
        // Platform resource lookups return 0 when the name is absent, which is why the results are
        // checked for > 0.
        val identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return if (identifier > 0) {
            resources.getBoolean(identifier)
        } else {
            // Without the system flag, guess from the screen area in dp
            val displayMetrics = resources.displayMetrics
            val heightPixels = displayMetrics.heightPixels
            val widthPixels = displayMetrics.widthPixels
            val density = displayMetrics.density
            // The threshold is screen area in dp squared. For example, 1080x2340 px at density
            // 2.75 is about 393 x 851 dp, or roughly 334,000, which is below 384,000, so no bar is
            // assumed.
            heightPixels / density * (widthPixels / density) > 384000f
        }
    }

    fun getBuildModel(): String {
        return Build.MODEL ?: "Unknown"
    }

    fun getNavigationBarHeight(context: Context): Int {
        var height = 0
        // Xiaomi and HarmonyOS devices always report 0.
        if (!isXiaoMiDevice() && !isHarmonyOS()) {
            val resources = context.resources
            val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (identifier > 0 && hasNavigationBar(context)) {
                height = resources.getDimensionPixelSize(identifier)
            }
        }
        return height
    }

    fun getScreenHeight(context: Context): Int {
        val manager = context.getSystemService("window") as WindowManager
        // The two paths can disagree: window bounds include the system bars, while Display.getSize
        // may leave out the navigation bar.
        if (Build.VERSION.SDK_INT >= 30) {
            return manager.currentWindowMetrics.bounds.height()
        }
        val point = Point()
        manager.defaultDisplay.getSize(point)
        return point.y
    }

    fun getScreenWidth(context: Context): Int {
        val manager = context.getSystemService("window") as WindowManager
        if (Build.VERSION.SDK_INT >= 30) {
            return manager.currentWindowMetrics.bounds.width()
        }
        val point = Point()
        manager.defaultDisplay.getSize(point)
        return point.x
    }

    fun getStatusBarHeight(context: Context?): Int {
        // A null context yields 0 instead of throwing.
        if (context == null) {
            return 0
        }
        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
    }

    fun getUUID(): String {
        // The id is generated once and stored; a missing or blank stored value is replaced with a
        // new random UUID.
        var uuid = SPUtil.getString("uuid", "")
        if (uuid == null || uuid.isBlank()) {
            uuid = UUID.randomUUID().toString()
            SPUtil.putString("uuid", uuid)
        }
        return uuid
    }

    fun isHarmonyOS(): Boolean {
        // Any reflection failure, including the class being absent, counts as not HarmonyOS.
        return try {
            val clazz = Class.forName("com.huawei.system.BuildEx")
            val method = clazz.getMethod("getOsBrand")
            "harmony" == method.invoke(clazz)
        } catch (e: Throwable) {
            false
        }
    }

    fun isHonorDevice(): Boolean {
        // Manufacturer is checked first, then brand, and either one is enough.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        if (!"honor".contains(manufacturer)) {
            val brand = Build.BRAND.lowercase(Locale.getDefault())
            if (!"honor".contains(brand)) {
                return false
            }
        }
        return true
    }

    fun isHuaweiDevice(): Boolean {
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    }

    fun isOnePlusDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        if (!"oneplus".contains(manufacturer)) {
            val brand = Build.BRAND.lowercase(Locale.getDefault())
            if (!"oneplus".contains(brand)) {
                return false
            }
        }
        return true
    }

    /**
     * Oppo and vivo check only the manufacturer, while Honor and OnePlus also check the brand.
     */
    fun isOppoDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        return "oppo".contains(manufacturer)
    }

    fun isVivoDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        return "vivo".contains(manufacturer)
    }

    fun isXiaoMiDevice(): Boolean {
        return Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) ||
            Build.BRAND.equals("Xiaomi", ignoreCase = true)
    }

    fun runCommand(command: String): String {
        var result = ""
        try {
            // The command runs through sh -c, so the string may use pipes and redirects.
            val process = Runtime.getRuntime().exec(arrayOf("sh", "-c", command))
            val reader = process.inputStream.bufferedReader(Charsets.UTF_8)
            val errorReader = process.errorStream.bufferedReader(Charsets.UTF_8)
            var error = ""
            val errorThread = Thread { error = errorReader.readText() }
            errorThread.start()
            val output = reader.readText().trim()
            errorThread.join()
            val exitCode = process.waitFor()
            // A nonzero exit returns the same empty string as an exception, so callers cannot tell
            // failure apart from empty output.
            if (exitCode != 0) {
                println("Command failed with exit code: $exitCode")
                println("Error: $error")
                return ""
            }
            result = output
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
