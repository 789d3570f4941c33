// Stand-in for obfuscated Kotlin text helpers (kotlin.text isBlank / equality / padStart), handing on to the stdlib.
package strings

object StringUtils {
    fun isBlank(s: CharSequence?): Boolean = s == null || s.isBlank()
    fun isSame(a: String?, b: String?): Boolean = a == b
    fun pad(length: Int, s: String): String = s.padStart(length, '0')
}
