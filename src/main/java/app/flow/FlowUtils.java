/*
 * Holds shared flow markers and helpers: three Symbol constants built once in the static
 * initializer, a state flow factory and a ring-buffer write.
 */
package app.flow;

import slots.SlotConstants;

import symbol.Symbol;

public abstract class FlowUtils {
    public static final Symbol pending;
    public static final Symbol none;
    public static final Symbol noValue;

    public static final kotlinx.coroutines.flow.g createStateFlow(Object value) {
        // Null is replaced by SlotConstants.NULL_VALUE, so the created flow is never given a null.
        if(value == null) {
            value = SlotConstants.NULL_VALUE;
        }

        return new kotlinx.coroutines.flow.g(value);
    }

    // The buffer length is a power of two, so masking wraps the index
    public static final void setBufferSlot(Object[] buffer, long index, Object item) {
        // For example, a buffer of length 8 with index 11 stores at 11 & 7 = 3.
        buffer[((int)index) & buffer.length - 1] = item;
    }

    static {
        noValue = new Symbol("NO_VALUE", 0);
        none = new Symbol("NONE", 0);
        pending = new Symbol("PENDING", 0);
    }
}
