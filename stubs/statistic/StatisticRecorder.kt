// Stand-in for the Alipay SDK's (obfuscated) statistics recorder: errors go to the log, nothing is uploaded.
package statistic

import android.util.Log
import bizcontext.BizContext

object StatisticRecorder {
    @JvmStatic
    fun recordError(context: BizContext?, type: String, name: String, t: Throwable?) {
        Log.w("StatisticRecorder", "$type/$name", t)
    }
}
