// Stand-in for an obfuscated library interface: a list of entries, each of which may be valid at a given time.
package entries

interface EntrySource {
    fun length(): Int
    fun isValid(index: Int, nowMs: Long): Boolean
}
