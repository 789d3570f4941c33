/*
 * Declares the receiver that a flow emits each collected value to.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
    Object emit(Object value, Continuation continuation);
}
