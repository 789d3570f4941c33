// Stand-in for obfuscated library names: ExoPlayer's Loader.Callback (p = completed, z = canceled, l = error),
// LoaderErrorThrower (b = maybeThrowError) and the Loader's retry actions (d = RETRY, e = DONT_RETRY).
package o5

import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import java.io.IOException

interface z_2<T : Loader.Loadable> : Loader.Callback<T> {
    fun p(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long)
    fun z(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)
    fun l(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): Loader.LoadErrorAction

    override fun onLoadCompleted(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long) =
        p(loadable, elapsedRealtimeMs, loadDurationMs)
    override fun onLoadCanceled(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) =
        z(loadable, elapsedRealtimeMs, loadDurationMs, released)
    override fun onLoadError(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int) =
        l(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
}

interface e0_2 : LoaderErrorThrower {
    fun b()
    override fun maybeThrowError() = b()
    override fun maybeThrowError(minRetryCount: Int) = b()
}

object d0_2 {
    @JvmField val d: Loader.LoadErrorAction = Loader.RETRY
    @JvmField val e: Loader.LoadErrorAction = Loader.DONT_RETRY
}
