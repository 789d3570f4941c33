// Stand-in for obfuscated ExoPlayer track-group types (not in the served ExoPlayer 2.14.2): called members only.
package app.source

class TrackGroup(val type: Int)

class TrackGroupInfo(val group: TrackGroup)
