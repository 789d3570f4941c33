// Stand-in for an obfuscated library name: called members only (a player with track-selection parameters).
package playback

import app.player.PlayerBase
import trackselection.TrackSelectionParameters

open class MediaPlayerEngine : PlayerBase() {
    private var parameters = TrackSelectionParameters()
    fun getTrackSelectionParameters() = parameters
    fun setTrackSelectionParameters(parameters: TrackSelectionParameters) { this.parameters = parameters }
}
