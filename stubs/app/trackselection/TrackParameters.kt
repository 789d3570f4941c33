// Stand-in for obfuscated ExoPlayer track-selection parameters and overrides (not in the served ExoPlayer 2.14.2): called members only.
package app.trackselection

import app.source.TrackGroup
import app.source.TrackGroupInfo

class TrackParameters(builder: TrackParametersBuilder? = null) {
    val overrides: Map<TrackGroup, TrackOverride> = builder?.overrides?.toMap() ?: emptyMap()
}

class TrackOverride(info: TrackGroupInfo, val trackIndices: List<Int>) {
    val group: TrackGroup = info.group
}

class TrackParametersBuilder(parameters: TrackParameters) {
    val overrides = HashMap(parameters.overrides)
    fun clearOverridesOfType(type: Int) { overrides.keys.removeAll { it.type == type } }
    fun enableTrackType(type: Int) {}
}
