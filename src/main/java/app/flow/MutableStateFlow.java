/*
 * Joins StateFlow's current value with MutableFlow's emitting into a single type.
 */
package app.flow;

public interface MutableStateFlow extends StateFlow, MutableFlow {
}
