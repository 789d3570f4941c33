// Stand-in for the Alipay SDK's (obfuscated) trace logger: throwables go to the log.
package tracelog

import android.util.Log

object TraceLogger {
    @JvmStatic
    fun logThrowable(t: Throwable?) {
        Log.w("TraceLogger", t)
    }
}
