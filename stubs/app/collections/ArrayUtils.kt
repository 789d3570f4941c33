// Stand-in for an obfuscated Kotlin collections helper (ArraysKt.asList), handing on to java.util.Arrays.
package app.collections

object ArrayUtils {
    @JvmStatic
    fun <T> asList(array: Array<T>): List<T> = java.util.Arrays.asList(*array)
}
