package app.flow;

/**
 * A flow whose current value can be read without collecting.
 */
public interface StateFlow extends Flow {
    Object getValue();
}
