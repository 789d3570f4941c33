/*
 * Marks one state flow collector slot as taken or free through an atomically updated _state, where
 * null means free. tryAllocate sets _state to FlowUtils.none and reports true. freeSlot clears
 * _state back to null and returns an empty array of continuations to resume.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.coroutine.Continuation;

import slots.AbstractSlot;
import slots.SlotConstants;
import slots.SlotOwner;

public final class StateFlowSlot extends AbstractSlot {
    public static final AtomicReferenceFieldUpdater stateUpdater;
    private volatile Object _state;

    static {
        // The updater requires _state to be a volatile field with exactly this name and type.
        stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot.class, Object.class, "_state");
    }

    @Override
    public boolean tryAllocate(SlotOwner owner) {
        boolean allocated = true;
        if(StateFlowSlot.stateUpdater.get(this) != null) {
            allocated = false;
        }
        else {
            StateFlowSlot.stateUpdater.set(this, FlowUtils.none);
        }

        return allocated;
    }

    @Override
    public Continuation[] freeSlot(SlotOwner owner) {
        StateFlowSlot.stateUpdater.set(this, null);
        return SlotConstants.EMPTY_RESUMES;
    }
}
