// Stand-in for obfuscated ExoPlayer StyledPlayerControlView internals (controls animator, track list adapter) that the served ExoPlayer 2.14.2 keeps private: called members only.
package app.animation.listeners

import android.widget.PopupWindow
import app.source.TrackGroupInfo

class ControlsAnimator {
    var operationState = 0
    var runHidePlayerControlViewFlag = false
    val hideControllerRunnable = Runnable {}
}

class TrackEntry(val groupInfo: TrackGroupInfo, val trackIndex: Int, val trackName: String)

class TrackControlView(val k: PopupWindow)

class TrackListAdapter(val controlView: TrackControlView) {
    fun onTrackSelected(trackName: String) {}
}
