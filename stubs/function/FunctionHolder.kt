// Stand-in for an obfuscated library name: the marker interface of Kotlin functions (kotlin.Function).
package function

interface FunctionHolder : Function<Any?>
