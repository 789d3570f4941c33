// Stand-in for an obfuscated library name: Fresco's FLog (f = verbose with class tag, d = verbose with format).
package k1

import android.util.Log

object a_2 {
    fun f(format: String, cls: Class<*>, arg: Any?) { Log.v(cls.simpleName, String.format(format, arg)) }
    fun d(cls: Class<*>, format: String, arg1: Any?, arg2: Any?) { Log.v(cls.simpleName, String.format(format, arg1, arg2)) }
}
