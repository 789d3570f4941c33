// Stand-in for the obfuscated name of kotlin.jvm.functions.Function1 (raw, Any? in and out).
package za

typealias l_2 = kotlin.Function1<Any?, Any?>
