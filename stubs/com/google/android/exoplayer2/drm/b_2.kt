// Stand-in for an obfuscated library name: called members only (the DRM session manager).
package com.google.android.exoplayer2.drm

import android.os.Looper

open class b_2 {
    @JvmField var p = 0
    @JvmField var t: Looper? = null
    @JvmField val n = HashSet<Any?>()
    open fun f(looper: Looper, eventDispatcher: Any?, format: Any?, shouldReleasePreacquired: Boolean): Any? = null
}
