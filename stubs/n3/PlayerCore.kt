// Stand-in for obfuscated library names: called members only (ExoPlayer core, its analytics collector and period).
package n3

import app.media2.QueueTracker
import s3.ErrorListener

class Period { @JvmField var e = 0L }
open class PlayerImpl {
    open fun getSnapshot(): Any? = null
}
class EventCollector(val player: Any?, val queueTracker: QueueTracker)
class PlayerCore(val eventCollector: EventCollector)
class ErrorEventSource(val eventCollector: ErrorListener)
