/*
 * Adds no members; serves only as a FunctionHolder subtype for result callbacks.
 */
package app.callback2;

import function.FunctionHolder;

public interface ResultCallback extends FunctionHolder {
}
