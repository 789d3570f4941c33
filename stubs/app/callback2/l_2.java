// Stand-in for the obfuscated name of kotlin.jvm.functions.Function1 as Java implementers see it (raw, Object in and out).
package app.callback2;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
