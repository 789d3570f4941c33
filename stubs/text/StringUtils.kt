// Stand-in for obfuscated Kotlin stdlib string helpers (kotlin.text.StringsKt), same as strings.StringUtils.
package text

typealias StringUtils = strings.StringUtils
