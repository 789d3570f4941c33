// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package player

interface PlayerEventListener {
    fun transform(value: Long): Long = value
}
