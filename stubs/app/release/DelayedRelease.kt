// Stand-in for an obfuscated library name: called members only (a release posted once by its owner).
package app.release

fun interface ReleaseListener {
    fun release(payload: Any?)
}
class ReleaseOwner { val pendingReleases = ArrayList<DelayedRelease>() }
class DelayedRelease(val owner: ReleaseOwner, val listener: ReleaseListener?, val payload: Any?) {
    var released = false
}
