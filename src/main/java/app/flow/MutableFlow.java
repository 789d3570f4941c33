/*
 * Combines a flow with its own collector, adding a non-suspending tryEmit that reports success.
 */
package app.flow;

public interface MutableFlow extends Flow, FlowCollector {
    boolean tryEmit(Object value);
}
