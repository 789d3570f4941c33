package skinlisteners

import com.calnevia.wallpaper.galsatia.GalsaTiaActivity

/** Liveness check for the skin preview's video player: replays and retries only while the screen is alive. */
class GalsaTiaVideoListener(private val activity: GalsaTiaActivity, private val type: Int) : () -> Any {
    override fun invoke(): Any = !activity.isFinishing && !activity.isDestroyed
}
