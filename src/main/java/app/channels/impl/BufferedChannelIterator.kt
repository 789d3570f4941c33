/*
 * Iterates a channel in two steps: awaitNext claims cell indices until one yields a result,
 * suspending with this iterator as the Waiter when needed, and stores the outcome in state; next
 * returns it and resets state to POISONED, so calls must alternate. While suspended, continuation
 * holds the pending continuation that the closed branch resumes and invokeOnCancellation forwards
 * to.
 */
package app.channels.impl

import coroutine.core.CancellableContinuationImpl
import coroutine.core.Waiter
import coroutine.core.getOrCreateCancellableContinuation
import coroutine.internal.Segment

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.a_2

/**
 * Iterator over the elements of a channel: [awaitNext] suspends until an element
 * is available or the channel is closed, and [next] returns the element it found.
 */
class BufferedChannelIterator<E>(@JvmField val channel: a_2<E>) : Waiter {
    /**
     * Holds POISONED, CHANNEL_CLOSED or the element that awaitNext found; next reads it once and
     * puts POISONED back.
     */
    @JvmField
    var state: Any? = POISONED // set by awaitNext

    /**
     * Set on the suspending path; the branches that resume it here null it, while a SUSPEND result
     * leaves it set.
     */
    @JvmField
    var continuation: CancellableContinuationImpl<Boolean>? = null

    /**
     * Does nothing when no continuation is stored.
     */
    override fun invokeOnCancellation(segment: Segment, index: Int) {
        continuation?.invokeOnCancellation(segment, index)
    }

    suspend fun awaitNext(): Boolean {
        var segment = a_2.h.get(channel) as ChannelSegment
        var result: Any? = null
        var index = 0
        var globalIndex = 0L

        while (true) {
            // Check whether this channel is closed.
            if (channel.q(true, a_2.c.get(channel))) {
                state = CHANNEL_CLOSED
                channel.m()?.let {
                    throw it
                }
                return false
            }
            // The closed status is not set, obtain the next index.
            globalIndex = a_2.d.getAndIncrement(channel)
            // For a SEGMENT_SIZE of 32, global index 70 gives segment id 2 and cell index 6.
            val id = globalIndex / SEGMENT_SIZE
            index = (globalIndex % SEGMENT_SIZE).toInt()
            // If l returns null, continue restarts the loop and draws a new index instead of
            // retrying this one.
            if (segment.id != id) {
                // Re-run the loop if this segment has been removed.
                segment = channel.l(id, segment) ?: continue
            }
            // Try to retrieve the element without a waiter.
            result = channel.z(segment, index, globalIndex, null)
            if (result === SUSPEND) {
                throw IllegalStateException("unreachable")
            }
            // SUSPEND_NO_WAITER and element results leave the loop; only FAILED draws another
            // index.
            if (result !== FAILED) break
            if (globalIndex < channel.o()) segment.cleanPrev()
        }

        // No element yet: suspend with this iterator installed as the waiter.
        if (result === SUSPEND_NO_WAITER) {
            // The block returns getResult(), so awaitNext suspends only when that reports
            // suspension; otherwise the value is returned directly.
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val cont = getOrCreateCancellableContinuation(uCont.intercepted())
                try {
                    run resume@{
                        // Stored before the retry with this as waiter, so invokeOnCancellation and
                        // the closed branch below can reach the continuation.
                        this.continuation = cont
                        val result2 = channel.z(segment, index, globalIndex, this)
                        // The iterator stays registered in the cell, with the cancellation hook
                        // attached for this segment and index.
                        if (result2 === SUSPEND) {
                            invokeOnCancellation(segment, index)
                            return@resume
                        }
                        val context = cont.context
                        val onUndelivered = channel.b
                        var onCancellation: ((Throwable) -> Unit)? = null
                        // The claimed cell failed, so the index-drawing loop runs again from a
                        // freshly read segment, now passing this as waiter.
                        if (result2 === FAILED) {
                            if (globalIndex < channel.o()) segment.cleanPrev()
                            var segment2 = a_2.h.get(channel) as ChannelSegment
                            var result3: Any? = null
                            while (true) {
                                if (channel.q(true, a_2.c.get(channel))) {
                                    // Closed while preparing to suspend: after detaching the
                                    // continuation, resume it with false, or with the cause from m
                                    // as a failure, mirroring the fast path's return false or
                                    // throw.
                                    val closedCont = continuation!!
                                    continuation = null
                                    state = CHANNEL_CLOSED
                                    val cause = channel.m()
                                    if (cause == null) {
                                        closedCont.resumeWith(Result.success(false))
                                    } else {
                                        closedCont.resumeWith(Result.failure(cause))
                                    }
                                    return@resume
                                }
                                val globalIndex2 = a_2.d.getAndIncrement(channel)
                                val id2 = globalIndex2 / SEGMENT_SIZE
                                val index2 = (globalIndex2 % SEGMENT_SIZE).toInt()
                                if (segment2.id != id2) {
                                    segment2 = channel.l(id2, segment2) ?: continue
                                }
                                result3 = channel.z(segment2, index2, globalIndex2, this)
                                if (result3 === SUSPEND) {
                                    invokeOnCancellation(segment2, index2)
                                    return@resume
                                }
                                if (result3 !== FAILED) break
                                if (globalIndex2 < channel.o()) segment2.cleanPrev()
                            }
                            if (result3 === SUSPEND_NO_WAITER) {
                                throw IllegalStateException("unexpected")
                            }
                            segment2.cleanPrev()
                            state = result3
                            continuation = null
                            // A cancellation handler is built only when channel.b is non-null;
                            // otherwise resume gets null.
                            if (onUndelivered != null) {
                                onCancellation = kotlinx.coroutines.internal.b_2.a(onUndelivered, result3, context)
                            }
                        } else {
                            segment.cleanPrev()
                            state = result2
                            continuation = null
                            if (onUndelivered != null) {
                                onCancellation = kotlinx.coroutines.internal.b_2.a(onUndelivered, result2, context)
                            }
                        }
                        // Both element branches resume with true; the value itself waits in state
                        // for next.
                        cont.resume(true, onCancellation)
                    }
                } catch (e: Throwable) {
                    cont.releaseClaimedReusableContinuation()
                    throw e
                }
                cont.getResult()
            }
        }

        // Fast path: an element was obtained without suspending, so it is stored for next and no
        // continuation is involved.
        segment.cleanPrev()
        state = result
        return true
    }

    @Suppress("UNCHECKED_CAST")
    operator fun next(): E {
        // Read the element retrieved by the last `awaitNext()` call
        // and reset the state of this iterator.
        val result = state
        // Fails for next without a prior awaitNext, or a second next after one awaitNext, since
        // both leave state POISONED.
        check(result !== POISONED) { "`hasNext()` has not been invoked" }
        state = POISONED
        // Does the last call to `awaitNext()` report that the channel is closed?
        if (result === CHANNEL_CLOSED) {
            throw channel.m() ?: ClosedReceiveChannelException("Channel was closed")
        }
        return result as E
    }
}
