// Stand-in for an obfuscated soloader name (newer soloader than the served 0.10.5): called members only.
package com.facebook.soloader

/** a: the library that failed to load. */
open class SoLoaderULError(message: String?, @JvmField val a: String? = null) : UnsatisfiedLinkError(message)

class SoLoaderDSONotFoundError(message: String?, a: String? = null) : SoLoaderULError(message, a)

/** A backup so-source that can be unpacked again: d(flags) prepares it. */
abstract class c : SoSource() {
    abstract fun d(flags: Int)
}
