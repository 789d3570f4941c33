// Stand-in for an obfuscated library name: ExoPlayer's ParsableByteArray.
package p5

typealias s = com.google.android.exoplayer2.util.ParsableByteArray
