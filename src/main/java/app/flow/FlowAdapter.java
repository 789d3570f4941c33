package app.flow;

import kotlin.coroutines.Continuation;

/**
 * Wraps a library flow. collect returns the result of the wrapped call.
 */
public final class FlowAdapter implements Flow {
    public final kotlinx.coroutines.flow.f flow;

    public FlowAdapter(kotlinx.coroutines.flow.f flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        kotlinx.coroutines.flow.f source = this.flow;
        return source.collect(collector, continuation);
    }
}
