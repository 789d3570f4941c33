/*
 * Tracks one collector's position in a shared flow, where a negative index means the slot is free.
 * tryAllocate claims a free slot by copying the owner's h into index and reports true. freeSlot
 * resets index to -1, drops the continuation and passes the old index to the owner's r, returning
 * whatever continuations that yields.
 */
package app.flow;

import coroutine.core.CancellableContinuation;

import app.coroutine.Continuation;

import slots.AbstractSlot;
import slots.SlotOwner;

public final class SharedFlowSlot extends AbstractSlot {
    public long index;
    public CancellableContinuation continuation;

    @Override
    public boolean tryAllocate(SlotOwner owner) {
        kotlinx.coroutines.flow.f sharedFlow = (kotlinx.coroutines.flow.f)owner;
        boolean allocated = true;
        if(this.index >= 0) {
            allocated = false;
        }
        else {
            long newIndex = sharedFlow.h;
            // Keeps i at or below each newly claimed index. For example, h = 7 with i = 9 sets i
            // to 7.
            if(newIndex < sharedFlow.i) {
                sharedFlow.i = newIndex;
            }

            this.index = newIndex;
        }

        return allocated;
    }

    @Override
    public Continuation[] freeSlot(SlotOwner owner) {
        kotlinx.coroutines.flow.f sharedFlow = (kotlinx.coroutines.flow.f)owner;
        long oldIndex = this.index;
        this.index = -1;
        this.continuation = null;
        return sharedFlow.r(oldIndex);
    }
}
