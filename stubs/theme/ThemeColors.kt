// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package theme

interface ThemeColors {
    fun getSurfaceColor(): Int = 0
    fun getControlBackground(): Int = 0
    fun getPrimaryColor(): Int = 0
    fun getBackgroundColor(): Int = 0
    fun getSecondaryColor(): Int = 0
    fun getErrorBorderColor(): Int = 0
    fun getTextColor(): Int = 0
    fun getAccentColor(): Int = 0
    fun getWarningBorderColor(): Int = 0
    fun getSuccessBackground(): Int = 0
    fun getErrorBackground(): Int = 0
    fun getIconColor(): Int = 0
    fun getHighlightColor(): Int = 0
}
