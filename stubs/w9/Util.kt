// Stand-in for the QQ SDK's obfuscated helpers: JSON parsing (Util), the global context, the OpenAPI request
// runnable (HttpUtils) and its executor. The stand-in request answers get_simple_userinfo with a plain user.
package w9

import android.content.Context
import android.os.Bundle
import com.tencent.connect.auth.QQToken
import org.json.JSONObject
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import app.auth.AuthError

object j_2 {
    /** parseJson */
    @JvmStatic fun r(response: String): JSONObject = JSONObject(response)

    /** md5 hex of a string (cache file names) */
    @JvmStatic fun u(s: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}

object c {
    /** application context of the SDK */
    @JvmField var b: Context? = null

    /** OS version written to the SDK log */
    @JvmStatic fun e(): String? = android.os.Build.VERSION.RELEASE

    /** result code of a failed request */
    @JvmStatic fun g(e: java.io.IOException): Int = if (e is java.net.UnknownHostException) -7 else -2
}

object i_2 {
    @JvmField val a: Executor = Executors.newSingleThreadExecutor()
}

/** OpenAPI request: no QQ server here; the user info is answered with a plain user, other paths with an error */
class a_2(val token: QQToken, val context: Context?, val path: String, val params: Bundle, val method: String,
          val listener: z.a_2) : Runnable {
    override fun run() = if (path == "user/get_simple_userinfo") listener.listener.onComplete(
        JSONObject().put("ret", 0).put("nickname", "QQ用户").put("figureurl_qq_1", "").put("figureurl_qq_2", ""))
    else listener.listener.onError(AuthError(-2, "QQ OpenAPI unavailable", path))
}
