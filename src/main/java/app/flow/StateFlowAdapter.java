/*
 * Exposes a mutable state flow as a read-only StateFlow. collect and getValue cast the wrapped
 * flow to the library class g and forward to it.
 */
package app.flow;

import app.coroutine.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StateFlowAdapter implements StateFlow, Flow {
    public final MutableStateFlow flow;

    public StateFlowAdapter(MutableStateFlow flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        MutableStateFlow source = this.flow;
        ((kotlinx.coroutines.flow.g) source).collect(collector, continuation);
        // The wrapped call's result is discarded and the suspended marker is always returned, so
        // the caller waits on the continuation.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public Object getValue() {
        return ((kotlinx.coroutines.flow.g)this.flow).getValue();
    }
}
