// Stand-in for obfuscated library names: called members only (ExoPlayer DRM error event and listener).
package s3

import app.factory.PeriodId

class ErrorEvent(val index: Int, val id: PeriodId?)
interface ErrorListener {
    fun onError(index: Int, id: PeriodId?, e: Exception?)
}
