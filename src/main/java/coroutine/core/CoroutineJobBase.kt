/*
 * Base for a coroutine that acts as its own continuation: its context is the parent context plus
 * itself, startWith launches a suspend block in one of four modes, and every resumption passes
 * through resumeWith. resumeWith turns a Result into a state for C and, unless C answers q.e,
 * hands it to k. States given to F are split so subclasses see either a failure cause through
 * onCancelled or a plain value through onCompletedValue.
 */
package coroutine.core

import coroutine.core.j0_2
import coroutine.core.l_2
import coroutine.core.o_2
import coroutine.core.p_2
import coroutine.core.q
import coroutine.core.q0_2
import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlinx.coroutines.CompletionHandlerException
import kotlinx.coroutines.CoroutineStart

abstract class CoroutineJobBase(
    parentContext: CoroutineContext,
    active: Boolean
) : q0_2(active), Continuation<Any?>, p_2 {

    init {
        // Attach to the parent job found in the context
        A(parentContext[o_2.b] as j0_2?)
    }

    override val context: CoroutineContext
        get() = coroutineContext

    /**
     * Computed once at construction, and context returns this same value, so both views always
     * agree.
     */
    override val coroutineContext: CoroutineContext = parentContext + this

    open fun onCompletedValue(value: Any?) {}
    open fun onCancelled(handled: Boolean, cause: Throwable?) {}

    override fun F(state: Any?) {
        if (state is l_2) {
            // Exceptional completion: report the cause and whether it was handled
            onCancelled(l_2.b.get(state) != 0, state.a)
        } else {
            onCompletedValue(state)
        }
    }

    fun startWith(start: CoroutineStart, receiver: CoroutineJobBase, block: suspend CoroutineJobBase.() -> Any?) {
        when (start) {
            CoroutineStart.DEFAULT -> {
                l3.a_2.j(block, receiver, this)
            }
            // Unlike DEFAULT, this builds the continuation and resumes it with Unit right here in
            // the calling thread.
            CoroutineStart.ATOMIC -> h3.a_2.l(h3.a_2.e(receiver, this, block)).resumeWith(Result.success(Unit))
            CoroutineStart.UNDISPATCHED -> {
                val value = try {
                    val context = this.coroutineContext
                    // Run the block in place with the context's thread state installed
                    val oldValue = kotlinx.coroutines.internal.c.b(context, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as (CoroutineJobBase, Continuation<Any?>) -> Any?).invoke(receiver, this)
                    } finally {
                        // In finally, so the value saved above is passed back even when the block
                        // throws.
                        kotlinx.coroutines.internal.c.a(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // A throwing block is reported as a failure, and the return keeps a success
                    // from also being sent.
                    resumeWith(Result.failure(e))
                    return
                }
                // COROUTINE_SUSPENDED means the block will resume this continuation later, so only
                // an immediate value completes it here.
                if (value !== CoroutineSingletons.COROUTINE_SUSPENDED) {
                    resumeWith(Result.success(value))
                }
            }
            // The block is not run by this method for LAZY.
            CoroutineStart.LAZY -> { /* no-op */ }
        }
    }

    /**
     * The message uses the runtime class, so a subclass named Foo gives "Foo was cancelled".
     */
    override fun o(): String = javaClass.simpleName + " was cancelled"

    override fun resumeWith(result: Result<Any?>) {
        // A failure is wrapped in l_2 with false as its flag, while a success is passed as its raw
        // value, null included.
        val state = C(if (result.isFailure) l_2(false, result.exceptionOrNull()!!) else result.getOrNull())
        if (state === q.e) return
        k(state)
    }

    override fun z(exception: CompletionHandlerException) {
        q.g(exception, context)
    }
}
