// Stand-in for obfuscated ExoPlayer player internals (track-selection commands of a later ExoPlayer than the served 2.14.2): called members only.
package app.player

import app.trackselection.TrackParameters

open class PlayerBase {
    open fun isCommandAvailable(command: Int): Boolean = false
}

open class PlayerImpl : PlayerBase() {
    private var parameters = TrackParameters()
    fun currentTrackParameters(): TrackParameters = parameters
    fun applyTrackParameters(parameters: TrackParameters) { this.parameters = parameters }
}
