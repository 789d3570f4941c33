// Stand-in for the QQ SDK's obfuscated Tencent class, whose listener types are the project's own app.auth names;
// the stand-in Tencent signs in at once with a stand-in open id (no QQ server).
package z9

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import com.tencent.connect.auth.QQToken
import app.auth.AuthListener

class d_2 private constructor(val token: QQToken) {
    /** getQQToken */
    fun t(): QQToken = token

    /** isQQInstalled: the stand-in answers sign-in itself */
    fun isQQInstalled(context: Context): Boolean = true

    /** login: hands the listener what the QQ login page returns (posted, as after onActivityResult) */
    fun login(activity: Activity, scope: String, listener: AuthListener): Int {
        val json = JSONObject().put("ret", 0).put("openid", STAND_IN_OPEN_ID).put("access_token", "qq-token-stand-in")
            .put("expires_in", 7776000)
        Handler(Looper.getMainLooper()).post { listener.onComplete(json) }
        return 0
    }

    companion object {
        const val STAND_IN_OPEN_ID = "qq-openid-stand-in"
        private var instance: d_2? = null

        /** trace of an SDK call: name, then key/value pairs */
        @JvmStatic fun j(vararg args: Any?) = v9.a_2.y("openSDK_LOG.Tencent", args.joinToString(" "))

        /** createInstance */
        @JvmStatic fun o(context: Context?): d_2 = instance ?: d_2(QQToken()).also { instance = it }
    }
}
