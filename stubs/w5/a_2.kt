// Stand-in for an obfuscated library name: Guava's ListenableFuture.
package w5

typealias a_2 = com.google.common.util.concurrent.ListenableFuture<*>
