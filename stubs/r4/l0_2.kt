// Stand-in for an obfuscated library name: called members only (a progressive media period).
package r4

import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import t3.t_2

interface SourceInfoListener {
    fun v(seekable: Boolean, durationUs: Long, unsetDuration: Boolean)
}
open class l0_2(@JvmField val g: SourceInfoListener) {
    @JvmField var r: IcyHeaders? = null
    @JvmField var y: t_2? = null
    @JvmField var z = 0L
    @JvmField var F = false
    @JvmField var A = false
    @JvmField var B = 1
    @JvmField var v = false
    open fun u() {}
}
