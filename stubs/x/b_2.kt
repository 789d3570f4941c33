// Stand-in for an obfuscated library name: called members only (reports a caught exception).
package x

object b_2 {
    fun e(e: Exception) { android.util.Log.w("b_2", e) }
}
