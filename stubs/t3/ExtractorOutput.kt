// Stand-in for obfuscated library names: an extractor output (D = track, t = endTracks, e = seekMap),
// ExoPlayer's TrackOutput (w) and ExtractorInput (h_2).
package t3

typealias w = com.google.android.exoplayer2.extractor.TrackOutput
typealias h_2 = com.google.android.exoplayer2.extractor.ExtractorInput

interface m_2 {
    fun D(id: Int, type: Int): w
    fun t()
    fun e(t: t_2)
}
