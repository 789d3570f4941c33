// Stand-in for obfuscated library names: called members only (track-selection parameters of a later ExoPlayer).
package trackselection

class TrackSelectionParameters(builder: TrackSelectionParametersBuilder? = null) {
    val disabledTypes: Set<Int> = builder?.disabledTypes?.toSet() ?: emptySet()
    val ignoredSelectionFlags: Int = builder?.ignoredSelectionFlags ?: 0
}

class TrackSelectionParametersBuilder(parameters: TrackSelectionParameters) {
    val disabledTypes = HashSet(parameters.disabledTypes)
    var ignoredSelectionFlags = parameters.ignoredSelectionFlags
    fun clearOverridesOfType(type: Int) {}
    fun enableTrackType(type: Int) { disabledTypes.remove(type) }
}
