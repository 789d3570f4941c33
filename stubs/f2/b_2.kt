// Stand-in for an obfuscated library name: called members only (Fresco's animation backend with inactivity check:
// b = clock, d = check scheduled, e = last drawn time, f = its delegate state, a() = schedule the next check).
package f2

import com.facebook.common.time.MonotonicClock

class InactivityListener {
    fun d() {}
}
open class InactivityState {
    @JvmField var e = false
    @JvmField var f: InactivityListener? = null
    open fun a() {}
}
open class b_2(@JvmField val b: MonotonicClock, @JvmField val f: InactivityState) {
    @JvmField var d = false
    @JvmField var e = 0L
    open fun a() {}
}
