// Stand-in for the obfuscated name of kotlin.jvm.functions.Function1: the real Kotlin function type.
package app.callback2

typealias Function1<P1, R> = kotlin.Function1<P1, R>
