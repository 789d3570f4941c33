package androidx.constraintlayout.core.dsl

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import com.calnevia.wallpaper.utils.WallpaperLog

// Shared helpers of the project's minified code, written from their callers.
object a_2 {
    /** Checks the expression value, then opens [cls] from [context]. */
    @JvmStatic
    fun p(value: Any?, expression: String, context: Context, cls: Class<*>) {
        checkNotNull(value) { expression }
        context.startActivity(Intent(context, cls))
    }

    /** dp to px. */
    @JvmStatic
    fun a(value: Int, unit: Int): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)

    @JvmStatic
    fun a(value: Float, unit: Int): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)

    /** The [fromEnd]-th element counted from the end of [list]. */
    @JvmStatic
    fun h(list: List<*>, fromEnd: Int): Any? = list[list.size - fromEnd]

    /** Hash step for a Float field. */
    @JvmStatic
    fun b(value: Float, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    /** Hash step for an Int field. */
    @JvmStatic
    fun c(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier

    /** Logs prefix + message as an error under [tag]. */
    @JvmStatic
    fun t(prefix: String, message: String?, log: WallpaperLog, tag: String) = log.error(tag, prefix + message)

    @JvmStatic
    fun z(prefix: String, message: String?, log: WallpaperLog, tag: String) = log.error(tag, prefix + message)
}
