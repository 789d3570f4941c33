// Stand-in for obfuscated library names: called members only (the analytics collector's event queue).
package app.tasks

class TaskAction(val kind: Int)

open class ListenerSet {
    open fun release() {}
}

open class TaskQueue(val listeners: ListenerSet = ListenerSet()) {
    open fun currentEventTime(): Any? = null
    open fun sendEvent(eventTime: Any?, eventFlag: Int, action: TaskAction) {}
}
