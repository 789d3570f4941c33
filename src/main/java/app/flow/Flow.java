/*
 * Declares a coroutine flow whose collect delivers values to a FlowCollector.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public interface Flow {
    Object collect(FlowCollector collector, Continuation continuation);
}
