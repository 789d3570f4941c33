// Stand-in for the obfuscated name of kotlin.jvm.functions.Function0 as Java holders of a `() -> Unit` see it.
package app.callback2;

public interface a_2 extends kotlin.jvm.functions.Function0<kotlin.Unit> {
}
