// Stand-in for an obfuscated library name: an extractor output (D = track, t = endTracks, e = seekMap).
package t3

import com.google.android.exoplayer2.extractor.TrackOutput

interface m_2 {
    fun D(id: Int, type: Int): TrackOutput
    fun t()
    fun e(t: t_2)
}
