package coroutine.core

import kotlin.coroutines.CoroutineContext

// A context element that serves as its own key
object EmptyCoroutineContext2 : CoroutineContext.Element, CoroutineContext.Key<EmptyCoroutineContext2> {
    /**
     * Returning itself lets context[EmptyCoroutineContext2] find this element.
     */
    override val key: CoroutineContext.Key<*>
        get() = this

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)
}
