// Stand-in for an obfuscated library name: called members only (ExoPlayer's HlsMediaPeriod: q_2 = callback,
// r = pending prepare count, s = track groups, t = sample stream wrappers).
package w4

import com.google.android.exoplayer2.source.TrackGroupArray

class k_2(@JvmField val q_2: Callback, @JvmField val t: Array<Wrapper>) {
    interface Callback {
        /** onContinueLoadingRequested */
        fun h(period: k_2)
        /** onPrepared */
        fun o(period: k_2)
    }

    /** sample stream wrapper: I = its track groups, b = assertIsPrepared */
    class Wrapper(@JvmField val I: TrackGroupArray) {
        fun b() {}
    }

    @JvmField var r = t.size
    @JvmField var s: TrackGroupArray? = null
}
