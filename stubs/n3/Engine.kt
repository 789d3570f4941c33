// Stand-in for obfuscated library names: called members only (ExoPlayer's player, playback info, timeline, messages).
package n3

import android.view.Surface
import app.factory.x_2

open class Timeline {
    open fun p(): Boolean = true
    open fun g(periodKey: Any?, period: Period): Period = period
}
class f2_2(@JvmField val h: Array<Any?>) : Timeline() {
    override fun p() = h.isEmpty()
}
class PeriodKey(@JvmField val a: Any?) {
    fun a(): Boolean = false
}
class PlaybackState(@JvmField val a: Timeline, @JvmField val b: PeriodKey, @JvmField val d: Long, @JvmField val r: Long)
class i0_2(@JvmField val b: PlaybackState, @JvmField val c: Int, @JvmField val d: Boolean, @JvmField val e: Int, @JvmField val f: Boolean, @JvmField val g: Int)
class e0_2 { @JvmField var b: Any? = null }
class b0_2(@JvmField val videoSize: Any?)
class e1_2(@JvmField val value: Int)
class o0

class QueueState { @JvmField var e_3: Any? = null }
open class Collector {
    @JvmField val d = QueueState()
    open fun c(periodId: x_2?): Any? = null
    open fun i(eventTime: Any?, eventFlag: Int, event: Any?) {}
}
open class ListenerSet {
    open fun e(eventFlag: Int, event: Any?) {}
}

/** The player: pending acknowledgements (K), discontinuity state (L, M, N), playback info (k0). */
open class f0(@JvmField var k0: PlaybackState) {
    @JvmField var K = 0
    @JvmField var L = 0
    @JvmField var M = false
    @JvmField var N = 0
    @JvmField var l0 = -1
    @JvmField var m0 = 0L
    @JvmField val s = ArrayList<Any?>()
    @JvmField val r = Period()
    @JvmField val v = Collector()
    @JvmField var i0: Any? = null
    @JvmField val p = ListenerSet()
    open fun h0(info: PlaybackState, changeReason: Int, n: Int, discontinuity: Boolean, l: Int, positionUs: Long, index: Int, repeat: Boolean) {
        k0 = info
    }
}

interface MessageTarget {
    fun d(type: Int, payload: Any?)
}
class d2_2(@JvmField val a: MessageTarget, @JvmField val d: Int, @JvmField val e: Any?) {
    var delivered = false
    fun b(processed: Boolean) { delivered = processed }
}

interface SurfaceSink {
    fun b0(surface: Surface?)
}
class c0_2(@JvmField val a: SurfaceSink)
