// Stand-in for obfuscated library names: called members only (ExoPlayer's package-private RtspMediaPeriod (r),
// its loader wrapper (q), RTP data loadable (f) and prepare runnable (o_2)).
package y4

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.upstream.Loader
import java.io.IOException

class RtspMediaTrack(@JvmField val b: Uri)

abstract class f(@JvmField val b: RtspMediaTrack) : Loader.Loadable

class RtpLoadInfo(@JvmField val b: f)

open class q(@JvmField val a: RtpLoadInfo, @JvmField val c: TrackOutput) {
    /** cancelLoad */
    open fun a() {}
}

open class r(@JvmField val b: Handler) {
    class Client { @JvmField var n = 0 }

    @JvmField val d = Client()
    @JvmField val e = ArrayList<q>()
    @JvmField var k: IOException? = null
    @JvmField var l: IOException? = null
    @JvmField var s = false
    @JvmField var u = 0
    @JvmField var v = false

    /** buffered position in µs */
    open fun v(): Long = 0L

    /** prepare step (0: tracks ended, 1: format changed) */
    open fun maybeFinishPrepare() {}

    companion object {
        /** retryWithRtpTcp: switches the period to RTP over TCP */
        @JvmStatic fun y(period: r) { period.v = true }
    }
}

class o_2(private val period: r, private val step: Int) : Runnable {
    override fun run() = period.maybeFinishPrepare()
}
