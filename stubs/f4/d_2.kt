// Stand-in for an obfuscated library name: a main-thread Handler.
package f4

import android.os.Handler
import android.os.Looper

open class d_2(looper: Looper = Looper.getMainLooper()) : Handler(looper)
