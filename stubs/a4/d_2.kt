// Stand-in for an obfuscated library name: ExoPlayer's Id3Decoder.FramePredicate.
package a4

typealias d_2 = com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
