package app.channels.impl

import coroutine.core.Waiter
import coroutine.core.handleCoroutineException
import coroutine.internal.Segment
import coroutine.internal.Symbol

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.a_2

class ChannelSegment(
    id: Long,
    prev: ChannelSegment?,
    @JvmField val channel: a_2<*>?,
    initialPointers: Int
) : Segment(id, prev, initialPointers) {
    override val pointers: Int get() = SEGMENT_SIZE

    // The number of cells in each segment is twice larger than the segment size
    // because each cell consists of two fields: state and element.
    @JvmField
    val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    // ######################
    // # Cell Manipulations #
    // ######################

    fun getState(index: Int): Any? = cells[index * 2 + 1]
    /**
     * Cell i uses slot 2i for its element and 2i+1 for its state; cell 3 uses slots 6 and 7.
     */
    fun setState(index: Int, value: Symbol) { cells[index * 2 + 1] = value }

    /**
     * lazySet is an ordered write without a full fence.
     */
    fun setElement(index: Int, value: Any?) { cells.lazySet(index * 2, value) }

    /**
     * Only the state slot is compared-and-set; element writes are plain.
     */
    fun casCell(index: Int, expected: Any?, value: Any?) =
        cells.compareAndSet(index * 2 + 1, expected, value)

    // ################
    // # Cancellation #
    // ################

    override fun onCancellation(index: Int, context: CoroutineContext) {
        // Indices past the segment size denote a cancelled sender.
        val isSender = index >= SEGMENT_SIZE
        // For a segment size of 32, index 35 is a cancelled sender in cell 3.
        val i = if (isSender) index - SEGMENT_SIZE else index

        // The element is read before the state changes so it can still reach the handler after
        // being cleared.
        val element = cells[i * 2]
        while (true) {
            when (val state = getState(i)) {
                is Waiter, is WaiterEB -> { // Either a sender or receiver is waiting in this cell
                    // Only the CAS winner clears and closes the cell; a lost CAS re-reads the
                    // state.
                    if (casCell(i, state, if (isSender) INTERRUPTED_SEND else INTERRUPTED_RCV)) {
                        setElement(i, null)
                        // A cancelled receiver passes true, which runs the buffer-end wait in
                        // closeSlot.
                        closeSlot(i, !isSender)
                        // Call onUndeliveredElement if needed
                        if (isSender) channel!!.b?.let { handler ->
                            kotlinx.coroutines.internal.b_2.b(handler, element, null)?.let { handleCoroutineException(it, context) }
                        }
                        return
                    }
                }
                INTERRUPTED_RCV, INTERRUPTED_SEND -> { // Cell is already marked as interrupted
                    setElement(i, null) // Clean the element cell just in case
                    if (isSender) channel!!.b?.let { handler ->
                        kotlinx.coroutines.internal.b_2.b(handler, element, null)?.let { handleCoroutineException(it, context) }
                    }
                    return
                }
                // Spins until the resuming side settles the cell.
                RESUMING_BY_EB, RESUMING_BY_RCV -> continue // The cell is being resumed, wait for it
                DONE_RCV -> return
                BUFFERED -> return
                CHANNEL_CLOSED -> return // The channel is closed
                else -> error("unexpected state: $state")
            }
        }
    }

    fun closeSlot(index: Int, receiverClosed: Boolean) {
        if (receiverClosed) {
            val channel = this.channel!!
            // For a segment size of 32, segment 2 cell 5 is global index 69.
            val globalIndex = id * SEGMENT_SIZE + index
            if (!channel.t()) {
                val bufferEnd = a_2.e
                // Wait until the buffer end has moved past this cell.
                while (bufferEnd.get(channel) <= globalIndex) {
                }
                val completed = a_2.f_2
                var attempt = 0
                while (true) {
                    // After EXPAND_BUFFER_COMPLETION_WAIT_ITERATIONS failed checks, the pause flag
                    // is set and the wait continues until the counter matches the buffer end.
                    if (attempt >= EXPAND_BUFFER_COMPLETION_WAIT_ITERATIONS) {
                        // Set the pause flag (bit 62) while keeping the counter.
                        while (true) {
                            val cur = completed.get(channel)
                            if (completed.compareAndSet(channel, cur, 0x4000000000000000L + (cur and 0x3fffffffffffffffL))) break
                        }
                        while (true) {
                            val end = bufferEnd.get(channel)
                            val flagged = completed.get(channel)
                            // The low 62 bits are the counter; the flag bit is kept apart from it.
                            val count = flagged and 0x3fffffffffffffffL
                            val paused = (flagged and 0x4000000000000000L) != 0L
                            // The buffer end is read twice, so a match counts only if it did not
                            // move in between.
                            if (end == count && end == bufferEnd.get(channel)) {
                                // Clear the pause flag.
                                while (true) {
                                    val cur = completed.get(channel)
                                    if (completed.compareAndSet(channel, cur, cur and 0x3fffffffffffffffL)) break
                                }
                                break
                            }
                            if (!paused) {
                                // Sets the flag again if it was cleared, keeping the count.
                                completed.compareAndSet(channel, flagged, count + 0x4000000000000000L)
                            }
                        }
                        break
                    }
                    val end = bufferEnd.get(channel)
                    if (end == (completed.get(channel) and 0x3fffffffffffffffL) && end == bufferEnd.get(channel)) {
                        break
                    }
                    attempt++
                }
            }
        }
        // Runs for both receiver and sender cancellations.
        onSlotCleaned()
    }
}
