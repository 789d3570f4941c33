package bitmap.animation

import app.bitmap.BaseBitmapFactory
import java.util.concurrent.ConcurrentHashMap

class FrameBufferSpec(
    val platformBitmapFactory: BaseBitmapFactory,
    val cacheWidth: Int,
    val cacheHeight: Int
) {

    companion object {
        /**
         * One map shared by every instance and every thread.
         */
        val cache = ConcurrentHashMap<Any, Any>()
    }
}
