// Stand-in for an obfuscated library name: Fresco's Pool (get/release), with trim as a no-op.
package e3

import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.Pool

interface e<V> : Pool<V> {
    override fun trim(trimType: MemoryTrimType) {}
}
