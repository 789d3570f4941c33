// Stand-in for an obfuscated library name: called members only (m = version name of a package, default own).
package e0

import android.content.Context

object c {
    @JvmStatic fun m(context: Context, packageName: String?): String =
        try {
            context.packageManager.getPackageInfo(packageName ?: context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
}
