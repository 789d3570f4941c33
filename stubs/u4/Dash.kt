// Stand-in for obfuscated library names: called members only (ExoPlayer's DashMediaSource (g: B = manifest
// loader, D = stale-manifest error, x = timestamp resolution error) and its UTC timing resolver (d_2)).
package u4

import com.google.android.exoplayer2.source.dash.DashManifestStaleException

open class g(@JvmField val B: o5.e0_2) {
    @JvmField var D: DashManifestStaleException? = null
    open fun x(error: Boolean) {}
}

open class d_2(@JvmField val a: g) {
    /** resolves the time offset */
    open fun a() {}
}
