// Stand-in for an obfuscated library name: ExoPlayer's Id3Decoder.
package l4

typealias b_2 = com.google.android.exoplayer2.metadata.id3.Id3Decoder
