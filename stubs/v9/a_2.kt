// Stand-in for the QQ SDK's obfuscated log facade (SLog) and its listener registry (UIListenerManager):
// logs go to android.util.Log; no QQ request is ever started, so no listener is registered.
package v9

import android.util.Log
import app.auth.AuthListener

object a_2 {
    @JvmStatic fun J(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun y(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun V(tag: String, msg: String) { Log.v(tag, msg) }
    @JvmStatic fun B(tag: String, msg: String) { Log.e(tag, msg) }
    @JvmStatic fun C(tag: String, msg: String, e: Throwable?) { Log.e(tag, msg, e) }

    /** UIListenerManager.getInstance */
    @JvmStatic fun F(): a_2 = this

    /** SLog.getInstance and its log(level, tag, msg, e) */
    @JvmStatic fun E(): a_2 = this
    fun k(level: Int, tag: String, msg: String, e: Throwable?) { Log.println(level + 2, tag, msg + if (e != null) "\n" + Log.getStackTraceString(e) else "") }

    /** listener registered for a request code */
    fun H(requestCode: Int): AuthListener? = null
}
