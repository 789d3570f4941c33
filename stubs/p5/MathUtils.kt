// Stand-in for obfuscated library names: Guava's Preconditions and Util.formatInvariant.
package p5

typealias Preconditions = com.google.common.base.Preconditions

object MathUtils {
    fun format(format: String, vararg args: Any?): String = String.format(java.util.Locale.US, format, *args)
}
