// Stand-in for an obfuscated library name: called members only (a value consumer).
package o5

fun interface o_2 {
    fun a(value: Any?)
}
