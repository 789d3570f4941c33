/*
 * Gets a bitmap from a pool using a key built from width, height and config, checks that it has
 * enough bytes, reshapes it to the requested size and wraps it in a ResultRef together with the
 * pool.
 */
package app.bitmap

import android.graphics.Bitmap
import app.imaging.BitmapUtil
import app.pay.PayRequest
import app.result.ResultRef
import app.session.SessionSetup
import image.pool.ValuePool

class PooledBitmapFactory constructor(
    val pool: ValuePool,
    val closeableReferenceFactory: PayRequest,
) : BaseBitmapFactory() {
    override fun createBitmap(width: Int, height: Int, bitmapConfig: Bitmap.Config): ResultRef {
        val bitmap = pool[BitmapUtil.poolKey(width, height, bitmapConfig)] as Bitmap
        val size = BitmapUtil.bytesPerPixel(bitmapConfig) * (width * height)
        // This check throws IllegalStateException if the pooled bitmap holds fewer bytes than
        // bytesPerPixel × width × height. For example, 100×50 at 4 bytes per pixel needs 20000
        // bytes.
        check(bitmap.allocationByteCount >= size)
        bitmap.reconfigure(width, height, bitmapConfig)
        return ResultRef.create<Bitmap>(bitmap, pool, (closeableReferenceFactory.sessionSetup as SessionSetup))
    }
}
