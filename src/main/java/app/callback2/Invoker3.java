/*
 * Callback type whose single invoke takes three objects, returning one.
 */
package app.callback2;

import function.FunctionHolder;

public interface Invoker3 extends FunctionHolder {

    Object invoke(Object p1, Object p2, Object p3);

}
