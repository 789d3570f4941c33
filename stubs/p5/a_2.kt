// Stand-in for an obfuscated library name: ExoPlayer's Assertions/Log helpers (m = checkState, u = Log.e) and a lock-guarded flag.
package p5

object a_2 {
    @JvmField val i = Any()
    @JvmField var j = false
    fun m(expression: Boolean) = check(expression)
    fun u(tag: String, message: String, e: Throwable?) { android.util.Log.e(tag, message, e) }
}
