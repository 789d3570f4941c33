// Stand-in for an obfuscated QQ SDK name: called members only (image loader: a = url, b = start time, d = reply handler,
// f = cache directory).
package q0

import android.os.Handler

class a_2(@JvmField val a: String, @JvmField val d: Handler) {
    @JvmField val b = System.currentTimeMillis()

    companion object {
        @JvmField var f: String = ""
    }
}
