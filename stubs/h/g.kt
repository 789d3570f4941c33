// Stand-in for an obfuscated library name: called members only (a Bolts-style task: a = lock, b = completed,
// e = error; e() runs the continuations, none in this stand-in).
package h

class g {
    @JvmField val a = Any()
    @JvmField var b = false
    @JvmField var e: Exception? = null
    fun e() {}
}
