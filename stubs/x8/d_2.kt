// Stand-in for an obfuscated library name: called members only (e = a listener that ignores every result).
package x8

import app.auth.AuthError
import app.auth.AuthListener

object d_2 {
    @JvmField val e: AuthListener = object : AuthListener {
        override fun onComplete(jSONObject: Any?) {}
        override fun onCancel() {}
        override fun onError(uiError: AuthError?) {}
    }
}
