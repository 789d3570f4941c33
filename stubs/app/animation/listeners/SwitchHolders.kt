// Stand-in for obfuscated ExoPlayer StyledPlayerControlView internals (settings/track view holders, overflow animator) that ExoPlayer 2.14.2 keeps private: called members only.
package app.animation.listeners

import android.animation.Animator
import android.content.res.Resources
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerBase

class SettingsTexts(@JvmField val subTexts: Array<String?>)

/** The control view as its holders see it: l0 = player, f = settings texts, k = settings window, z = speed text. */
open class ControlViewState(val resources: Resources, @JvmField val k: PopupWindow) {
    @JvmField var l0: PlayerBase? = null
    @JvmField val f = SettingsTexts(arrayOfNulls(2))
    @JvmField var z: String? = null
    @JvmField val g: Any? = null
    @JvmField val i: Any? = null
    open fun e(adapter: Any?, text: String) {}
}

class TrackSelectionHolder(val playerView: ControlViewState)
class TextTrackHolder(val playerView: ControlViewState)
class SettingsItemHolder(itemView: View, val playerView: ControlViewState) : RecyclerView.ViewHolder(itemView)

class OverflowAnimator(val showAnimator: Animator, val hideAnimator: Animator) {
    fun prepare() {}
}
