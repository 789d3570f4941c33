/*
 * Adds no members; serves only as a FunctionHolder subtype for state callbacks.
 */
package app.callback2;

import function.FunctionHolder;

public interface StateCallback extends FunctionHolder {
}
