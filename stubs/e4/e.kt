// Stand-in for an obfuscated library name: ExoPlayer's Loader.LoadErrorAction.
package e4

typealias e = com.google.android.exoplayer2.upstream.Loader.LoadErrorAction
