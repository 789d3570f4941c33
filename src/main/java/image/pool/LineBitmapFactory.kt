/*
 * Creates RGB_565 bitmaps one pixel wide for ValuePool callers and recycles each one on release
 * instead of keeping it.
 */
package image.pool

import android.graphics.Bitmap
import kotlin.math.ceil

class LineBitmapFactory : ValuePool {

    override fun get(width: Int): Any {
        //高度取请求大小的一半（向上取整）
        val bitmap =Bitmap.createBitmap(1, ceil(width/2.0).toInt(), Bitmap.Config.RGB_565)
        // Example: a request of 5 gives a 1 by 3 bitmap.
        return bitmap
    }

    override fun release(value: Any) {
        //需要释放bitmap的内存
        (value as Bitmap).recycle()
    }

}
