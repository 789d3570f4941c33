// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package palette

interface ColorSet {
    fun getSizeInBytes(value: Any): Int = 0
}
