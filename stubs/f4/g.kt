// Stand-in for an obfuscated library name: called members only (a close barrier: a = lock, k = open count, l = closed, m = error).
package f4

open class g {
    @JvmField val a = Any()
    @JvmField var k = 0L
    @JvmField var l = false
    @JvmField var m: Throwable? = null
    open fun a() { l = true }
}
