// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package frames

interface ColorScheme {
    fun getGridColor(): Int = 0
    fun getBarColor(): Int = 0
    fun getMaxColor(): Int = 0
    fun getMinColor(): Int = 0
    fun getCardColor(): Int = 0
    fun getSuccessColor(): Int = 0
}
