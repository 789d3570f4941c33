// Stand-in for obfuscated library names: called members only (ExoPlayer media period id, load data, listener).
package app.factory

open class PeriodId(val periodUid: Any?)
open class EventData
interface PeriodEventListener {
    fun onEvent(index: Int, periodId: PeriodId?, data: EventData?)
}
class x_2(periodUid: Any?) : PeriodId(periodUid)
