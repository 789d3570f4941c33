// Stand-in for the obfuscated name of kotlin.Unit: the real Kotlin Unit.
package ma

typealias Unit = kotlin.Unit
