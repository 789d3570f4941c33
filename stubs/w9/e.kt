// Stand-in for an obfuscated QQ SDK name: called members only (OpenConfig: a = an int setting, 0 when unknown).
package w9

import android.content.Context

class e {
    fun a(key: String): Int = 0

    companion object {
        fun b(context: Context?, appId: String?) = e()
    }
}
