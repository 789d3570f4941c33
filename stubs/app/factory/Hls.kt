// Stand-in for obfuscated library names: ExoPlayer's SequenceableLoader.Callback (h = onContinueLoadingRequested)
// and a format-changed listener (w).
package app.factory

import com.google.android.exoplayer2.source.SequenceableLoader

interface u0_2<T : SequenceableLoader> : SequenceableLoader.Callback<T> {
    fun h(source: T)
    override fun onContinueLoadingRequested(source: T) = h(source)
}

interface r0_2 {
    fun w()
}
