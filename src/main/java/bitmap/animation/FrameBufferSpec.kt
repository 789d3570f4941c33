/*
 * Holds a bitmap factory with the cache width and height, plus one concurrent map shared by all
 * instances.
 */
package bitmap.animation

import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import java.util.concurrent.ConcurrentHashMap

class FrameBufferSpec(
    val platformBitmapFactory: PlatformBitmapFactory,
    val cacheWidth: Int,
    val cacheHeight: Int
) {

    companion object {
        val cache = ConcurrentHashMap<Any, Any>()
    }
}
