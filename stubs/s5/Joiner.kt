// Stand-in for an obfuscated library name: Guava's Joiner.on(separator).
package s5

class Joiner(private val separator: String, flags: Int = 0) {
    fun join(parts: Iterable<*>): String = com.google.common.base.Joiner.on(separator).join(parts)
}
