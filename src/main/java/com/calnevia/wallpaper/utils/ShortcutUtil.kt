package com.calnevia.wallpaper.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.calnevia.wallpaper.model.ShortcutIconModel

/** Home-screen shortcuts with a custom icon. */
object ShortcutUtil {
    /**
     * Asks the launcher to pin a shortcut that opens [model]'s package (this app when it has no
     * launch intent). Throws IllegalStateException when the launcher does not support pinning.
     */
    @JvmStatic
    fun createShortcutForOreo(context: Context, model: ShortcutIconModel) {
        check(ShortcutManagerCompat.isRequestPinShortcutSupported(context)) { "pin shortcut not supported" }
        val intent = context.packageManager.getLaunchIntentForPackage(model.pkgName)
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        intent.action = Intent.ACTION_MAIN
        val label = model.name.ifEmpty { " " }
        val builder = ShortcutInfoCompat.Builder(context, "${model.pkgName}_${System.currentTimeMillis()}")
            .setShortLabel(label)
            .setIntent(intent)
        model.icon?.let { builder.setIcon(IconCompat.createWithBitmap(it)) }
        ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null)
    }
}
