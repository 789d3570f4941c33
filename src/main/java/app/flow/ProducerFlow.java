/*
 * Subclass of a library flow base that keeps a BiCallback producer in a final field.
 */
package app.flow;

import app.callback2.BiCallback;

public final class ProducerFlow extends kotlinx.coroutines.flow.a_2 {
    public final BiCallback producer;

    public ProducerFlow(BiCallback producer) {
        super();
        this.producer = producer;
    }
}
