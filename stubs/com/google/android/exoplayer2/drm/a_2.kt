// Stand-in for an obfuscated library name: called members only (a DRM session's error callback).
package com.google.android.exoplayer2.drm

open class a_2 {
    open fun d(error: Exception?) {}
}
