// Stand-in for obfuscated Kotlin stdlib string helpers (kotlin.text.StringsKt), handing on to the stdlib.
package gb

object d_2 {
    @JvmStatic fun n(s: CharSequence): Boolean = s.isBlank()
    @JvmStatic fun q(length: Int, s: String): String = s.padStart(length, '0')
    /** true when [s] contains [part] (search filter: query first, then the text). */
    @JvmStatic fun h(part: CharSequence, s: CharSequence): Boolean = s.contains(part)
}

object j_2 {
    @JvmStatic fun e(s: String, prefix: String): Boolean = s.startsWith(prefix)
}
