// Stand-in for an obfuscated library name: called members only (ExoPlayer's media period queue tracker).
package app.media2

import app.factory.PeriodId
import com.google.common.collect.ImmutableList
import n3.Period

class QueueTracker {
    var queue: Any? = null
    var playing: Any? = null
    var reading: Any? = null
    var current: Any? = null
    var period: Any? = null
    var snapshot: Any? = null

    fun update(snapshot: Any?) { this.snapshot = snapshot }

    companion object {
        /** The playing period stands for the current one when nothing finer is known. */
        fun resolveCurrent(player: Any?, queue: ImmutableList<PeriodId>, playing: PeriodId?, period: Period?): PeriodId? =
            playing ?: queue.firstOrNull()
    }
}
