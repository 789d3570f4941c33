// Stand-in for the QQ SDK's obfuscated listener types (IUiListener, UiError, Tencent), joined to the project's
// own app.auth names; the stand-in Tencent reports QQ as not installed, so no sign-in starts.
package z9

import android.content.Context
import com.tencent.connect.auth.QQToken

typealias c = app.auth.AuthListener
typealias e = app.auth.AuthError

class d_2 private constructor(val token: QQToken) {
    /** getQQToken */
    fun t(): QQToken = token

    /** isQQInstalled: no QQ in the stand-in */
    fun isQQInstalled(context: Context): Boolean = false

    companion object {
        private var instance: d_2? = null

        /** trace of an SDK call: name, then key/value pairs */
        @JvmStatic fun j(vararg args: Any?) = v9.a_2.y("openSDK_LOG.Tencent", args.joinToString(" "))

        /** createInstance */
        @JvmStatic fun o(context: Context?): d_2 = instance ?: d_2(QQToken()).also { instance = it }
    }
}
