// Stand-in for an obfuscated library name: called members only (a value supplier).
package p5

fun interface r {
    fun e(): Any?
}
