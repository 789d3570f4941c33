// Stand-in for an obfuscated library name: called members only (a preacquired DRM session reference).
package s3

import com.google.android.exoplayer2.drm.b_2

class c(@JvmField val d: b_2, @JvmField val a: Any?) {
    @JvmField var b: Any? = null
    @JvmField var c = false
}
