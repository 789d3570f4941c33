// Stand-in for an obfuscated library name: ExoPlayer's Util.formatInvariant.
package p5

object MathUtils {
    fun format(format: String, vararg args: Any?): String = String.format(java.util.Locale.US, format, *args)
}
